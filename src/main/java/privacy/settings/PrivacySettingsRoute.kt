/*
 * Passes the back callback and the optional block-list callback unchanged to
 * PrivacySettingsScreen.
 */
package privacy.settings

import androidx.compose.runtime.Composable

@Composable
fun PrivacySettingsRoute(
    onBack: () -> Unit,
    onBlockClick: (() -> Unit)? = null,
) {
    PrivacySettingsScreen(
        onBack = onBack,
        onBlockClick = onBlockClick,
    )
}
