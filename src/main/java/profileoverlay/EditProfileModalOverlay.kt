package profileoverlay

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A dimmed layer over the whole screen with [content] placed at [contentAlignment]. A tap on the
 * dimmed area or system back calls [onDismiss], only while [dismissEnabled] holds.
 */
@Composable
fun EditProfileModalOverlay(
    onDismiss: () -> Unit,
    dismissEnabled: Boolean,
    contentAlignment: Alignment,
    content: @Composable BoxScope.() -> Unit,
) {
    // Back is taken while the overlay shows, so it never leaves the screen behind it.
    BackHandler { if (dismissEnabled) onDismiss() }
    Box(Modifier.fillMaxSize()) {
        // A sibling under the content, so taps on the content never reach it.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(interactionSource = null, indication = null) { if (dismissEnabled) onDismiss() },
        )
        Box(Modifier.align(contentAlignment)) { content() }
    }
}
