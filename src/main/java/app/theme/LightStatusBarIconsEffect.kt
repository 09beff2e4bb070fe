/*
 * Makes status-bar icons light while the calling screen is resumed, then turns them dark again on
 * pause or disposal if they had been dark. The composable finds the dialog's or activity's window
 * and hands it to a resume effect, and the helper flips the flag and returns that cleanup.
 */
package app.theme

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import app.util.findActivity

@Composable
fun LightStatusBarIconsEffect() {
    val view = LocalView.current
    // Dialogs have their own window; otherwise fall back to the hosting activity's window
    val dialogWindowProvider = view.parent as? DialogWindowProvider
    // With no window found, the composable returns early and the icons stay as they are.
    val window = dialogWindowProvider?.window ?: view.context.findActivity()?.window ?: return

    // Keyed on window, so a new window disposes the old effect and starts it again.
    LifecycleResumeEffect(window) {
        createStatusBarObserver(window, this)
    }
}

private fun createStatusBarObserver(
    window: Window,
    scope: LifecycleResumePauseEffectScope,
): LifecyclePauseOrDisposeEffectResult {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // Read at each resume before the override, so the restore matches the appearance at that
    // moment.
    val wasLight = controller.isAppearanceLightStatusBars
    controller.isAppearanceLightStatusBars = false
    // Restore the previous icon appearance when paused or disposed
    return scope.onPauseOrDispose {
        if (wasLight) {
            controller.isAppearanceLightStatusBars = true
        }
    }
}
