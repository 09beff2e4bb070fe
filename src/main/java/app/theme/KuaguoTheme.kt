/*
 * Wraps content in MaterialTheme with the shared shapes and typography, picking a color scheme
 * from the dynamicColor flag and the device's API level.
 */
package app.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun KuaguoTheme(
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Dynamic color requires Android 12 (API 31, S), so older devices or dynamicColor false get
    // AppColors' light scheme.
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        dynamicLightColorScheme(LocalContext.current)
    } else {
        AppColors.lightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        typography = TypographyDefaults.typography,
        content = content,
    )
}
