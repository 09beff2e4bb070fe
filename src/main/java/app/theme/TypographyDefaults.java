/*
 * Builds one Ml typography from eight TextStyle objects when the class loads and hands out that
 * instance through getTypography.
 */
package app.theme;

import units.TextUnits;

import androidx.annotation.NonNull;

import androidx.compose.material3.Ml;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;

/**
 * Each style here differs only in font size, a second sp value and the FontWeight.b member. All of them
 * share FontFamily.b.b() and mask 16646105. Worked pairs in order are 24/32, 22/28, 16/24, 16/24, 14/20,
 * 12/16, 14/20 and 12/16, so the second value runs 4 to 8 sp larger. Null slots between styles
 * must stay in place, because the constructor is positional.
 */
public final class TypographyDefaults {
    /**
     * Ml takes its arguments by position: five leading nulls, three styles, one null, five styles,
     * one null, then 16671 and a trailing null. Adding or removing a slot therefore moves every
     * later style into a different parameter. In each TextStyle, the font size is the second
     * argument and the second sp value is the eighteenth. The first two styles use
     * FontWeight.b.o(), the third and last two use k(), and the middle three use m().
     */
    @NonNull
    public static final Ml typography = new Ml(
            null, null, null, null, null,
            new TextStyle(0L, TextUnits.sp(24), FontWeight.b.o(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(32), null, null, null, 0, 0, null, 16646105, null),
            new TextStyle(0L, TextUnits.sp(22), FontWeight.b.o(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(28), null, null, null, 0, 0, null, 16646105, null),
            new TextStyle(0L, TextUnits.sp(16), FontWeight.b.k(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(24), null, null, null, 0, 0, null, 16646105, null),
            null,
            new TextStyle(0L, TextUnits.sp(16), FontWeight.b.m(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(24), null, null, null, 0, 0, null, 16646105, null),
            new TextStyle(0L, TextUnits.sp(14), FontWeight.b.m(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(20), null, null, null, 0, 0, null, 16646105, null),
            new TextStyle(0L, TextUnits.sp(12), FontWeight.b.m(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(16), null, null, null, 0, 0, null, 16646105, null),
            new TextStyle(0L, TextUnits.sp(14), FontWeight.b.k(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(20), null, null, null, 0, 0, null, 16646105, null),
            new TextStyle(0L, TextUnits.sp(12), FontWeight.b.k(), null, null, FontFamily.b.b(), null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, TextUnits.sp(16), null, null, null, 0, 0, null, 16646105, null),
            null,
            16671,
            null
    );

    @NonNull
    public static final Ml getTypography() {
        // Returns the object built at class load, so callers share one Ml and its TextStyle
        // objects rather than getting fresh copies.
        return typography;
    }
}
