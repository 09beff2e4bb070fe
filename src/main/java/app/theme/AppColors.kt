package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Light and dark Material color schemes plus their shared accent colors.
 */
object AppColors {

    /**
     * These accents must stay declared above the schemes, since initializers run in textual
     * order and the schemes read them. primaryAccent feeds only the light scheme and
     * secondaryAccent only the dark one. tertiaryAccent and neutralAccent appear only in the light
     * scheme, while the dark scheme gives those slots literal values.
     */
    val primaryAccent = Color(0xFFFD4892)
    val secondaryAccent = Color(0xFFFFAFCA)
    val tertiaryAccent = Color(0xFFFF7C29)
    val neutralAccent = Color(0xFF0089EB)

    // ================= LIGHT THEME =================
    val lightColorScheme: ColorScheme =
        lightColorScheme(
            primary = primaryAccent,
            onPrimary = Color.White,
            primaryContainer = Color(0xFFFFD9E5),
            onPrimaryContainer = Color(0xFF3E001D),
            secondary = tertiaryAccent,
            onSecondary = Color.White,
            secondaryContainer = Color(0xFFFFDBC8),
            onSecondaryContainer = Color(0xFF341100),
            tertiary = neutralAccent,
            onTertiary = Color.White,
            tertiaryContainer = Color(0xFFD1E4FF),
            onTertiaryContainer = Color(0xFF001D36),
            background = Color(0xFFF5F8FA),
            onBackground = Color(0xFF1D1B1E),
            surface = Color.White,
            onSurface = Color(0xFF1D1B1E),
            surfaceVariant = Color(0xFFF3EDF0),
            onSurfaceVariant = Color(0xFF504348),
            error = Color(0xFFBA1A1A),
            onError = Color.White,
            outline = Color(0xFF827379),
        )

    // ================= DARK THEME =================
    val darkColorScheme: ColorScheme =
        darkColorScheme(
            primary = secondaryAccent,
            onPrimary = Color(0xFF650032),
            primaryContainer = Color(0xFF8F0049),
            onPrimaryContainer = Color(0xFFFFD9E5),
            secondary = Color(0xFFFFB68A),
            onSecondary = Color(0xFF552000),
            secondaryContainer = Color(0xFF783000),
            onSecondaryContainer = Color(0xFFFFDBC8),
            tertiary = Color(0xFF9ECAFF),
            onTertiary = Color(0xFF003258),
            tertiaryContainer = Color(0xFF00497D),
            onTertiaryContainer = Color(0xFFD1E4FF),
            background = Color(0xFF151216),
            onBackground = Color(0xFFE9E0E4),
            surface = Color(0xFF151216),
            onSurface = Color(0xFFE9E0E4),
            surfaceVariant = Color(0xFF504348),
            onSurfaceVariant = Color(0xFFD4C2C8),
            error = Color(0xFFFFB4AB),
            onError = Color(0xFF690005),
            outline = Color(0xFF9D8D93),
        )
}
