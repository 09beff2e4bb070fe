/*
 * A composable route that passes its result and back callbacks unchanged to CaptchaScreen.
 */
package captcha

import androidx.compose.runtime.Composable

@Composable
fun CaptchaRoute(
    onResult: (String) -> Unit,
    onBack: () -> Unit,
) {
    CaptchaScreen(
        onResult = onResult,
        onBack = onBack,
    )
}
