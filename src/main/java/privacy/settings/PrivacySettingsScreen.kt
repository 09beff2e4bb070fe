/*
 * Draws the privacy settings page as a Scaffold: a top bar whose back action calls onBack, and a
 * body with one white, rounded block-list row followed by grey description text. The optional
 * onBlockClick callback travels from the screen through the content column to the row. When it is
 * null, the row is still drawn but does not respond to taps. The Scaffold's content padding is
 * applied to the body column, so the row starts below the top bar.
 */
package privacy.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Fixed colours used by the composables below; the first is the page background behind the white
 * row.
 */
private val screenBackgroundColor = Color(0xFFF4F4F4)
private val rowTextColor = Color(0xFF0E0E0E)
private val sectionTitleColor = Color(0xFF999999)

@Composable
internal fun PrivacySettingsScreen(
    onBack: () -> Unit,
    onBlockClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, and fillMaxSize is chained after it.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = screenBackgroundColor,
        topBar = { PrivacySettingsTopBar(onBack = onBack) },
    ) { contentPadding ->
        PrivacySettingsContent(
            onBlockClick = onBlockClick,
            contentPadding = contentPadding,
        )
    }
}

@Composable
private fun PrivacySettingsTopBar(onBack: () -> Unit) {
    AppTopBar(
        title = stringResource(R.string.privacy_settings_title),
        onBackClick = onBack,
    )
}

@Composable
private fun PrivacySettingsContent(
    onBlockClick: (() -> Unit)?,
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
    ) {
        // The two paddings add up to 16dp on each side and a 15dp gap above the row.
        BlockListRow(
            onClick = onBlockClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 15.dp),
        )
        Text(
            text = stringResource(R.string.block_list_description),
            color = sectionTitleColor,
            fontSize = 12.sp,
            lineHeight = 18.sp,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp),
        )
    }
}

@Composable
private fun BlockListRow(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: clip comes before background and clickable, so the white fill
    // and the press ripple both follow the 8dp corners. The 20dp padding comes last, so it insets
    // the text and arrow without shrinking the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            // The row is only clickable when a click handler is supplied.
            .let { rowModifier ->
                if (onClick == null) {
                    rowModifier
                } else {
                    // Role.Button makes accessibility services announce the row as a button.
                    rowModifier.clickable(role = Role.Button, onClick = onClick)
                }
            }
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.block_list),
            color = rowTextColor,
            fontSize = 15.sp,
            modifier = Modifier.weight(1f),
        )
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}
