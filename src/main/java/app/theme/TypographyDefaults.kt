package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Each style here differs only in font size, line height and weight; all use the default font
 * family. Pairs in order are 24/32, 22/28, 16/24, 16/24, 14/20, 12/16, 14/20 and 12/16, so the line
 * height runs 4 to 8 sp larger. Styles not set keep the Material defaults.
 */
object TypographyDefaults {
    val typography = Typography(
        headlineSmall = style(24.sp, FontWeight.Bold, 32.sp),
        titleLarge = style(22.sp, FontWeight.Bold, 28.sp),
        titleMedium = style(16.sp, FontWeight.SemiBold, 24.sp),
        bodyLarge = style(16.sp, FontWeight.Normal, 24.sp),
        bodyMedium = style(14.sp, FontWeight.Normal, 20.sp),
        bodySmall = style(12.sp, FontWeight.Normal, 16.sp),
        labelLarge = style(14.sp, FontWeight.SemiBold, 20.sp),
        labelMedium = style(12.sp, FontWeight.SemiBold, 16.sp),
    )

    private fun style(fontSize: TextUnit, fontWeight: FontWeight, lineHeight: TextUnit) = TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = FontFamily.Default,
        lineHeight = lineHeight,
    )
}
