/*
 * Defines four accent colors and builds a light and a dark Material 3 ColorScheme from them once,
 * when the class initializes. The light scheme feeds three accents into its slots and the dark
 * scheme feeds the fourth. Its other slots hold inline literals, Color.b.w() or 0L. The two
 * getters hand out these same prebuilt instances.
 */
package app.theme;

import androidx.annotation.NonNull;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.J2_2;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.P0_2;

/**
 * Static fields initialize in textual order, so the accent constants must stay declared above the
 * two schemes that read them. Both J2_2 builders take their colors by position, so inserting or
 * dropping an argument shifts every later color into a different slot.
 */
public final class AppColors {

    /**
     * Passed as the first argument of J2_2.x for the light scheme.
     */
    public static final long primaryAccent = P0_2.d(0xFFFD4892L);
    /**
     * Passed as the first argument of J2_2.m for the dark scheme; the light scheme does not use
     * it.
     */
    public static final long secondaryAccent = P0_2.d(0xFFFFAFCAL);
    /**
     * Sixth argument of the light scheme; the dark scheme puts its own literal in that slot
     * instead.
     */
    public static final long tertiaryAccent = P0_2.d(0xFFFF7C29L);
    /**
     * Tenth argument of the light scheme; the dark scheme again uses an inline literal there.
     */
    public static final long neutralAccent = P0_2.d(0xFF0089EBL);


    // ================= LIGHT THEME =================
    @NonNull
    public static final ColorScheme lightColorScheme =
            J2_2.x(
                    primaryAccent,
                    Color.b.w(),
                    P0_2.d(0xFFFFD9E5L),
                    P0_2.d(0xFF3E001DL),
                    0L,
                    tertiaryAccent,
                    Color.b.w(),
                    P0_2.d(0xFFFFDBC8L),
                    P0_2.d(0xFF341100L),
                    neutralAccent,
                    Color.b.w(),
                    P0_2.d(0xFFD1E4FFL),
                    P0_2.d(0xFF001D36L),
                    P0_2.d(0xFFF5F8FAL),
                    P0_2.d(0xFF1D1B1EL),
                    Color.b.w(),
                    P0_2.d(0xFF1D1B1EL),
                    P0_2.d(0xFFF3EDF0L),
                    P0_2.d(0xFF504348L),
                    0L,
                    0L,
                    0L,
                    P0_2.d(0xFFBA1A1AL),
                    Color.b.w(),
                    0L,
                    0L,
                    P0_2.d(0xFF827379L),
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    -80216048,
                    65535,
                    null
            );

    // ================= DARK THEME =================
    @NonNull
    public static final ColorScheme darkColorScheme =
            J2_2.m(
                    secondaryAccent,
                    P0_2.d(0xFF650032L),
                    P0_2.d(0xFF8F0049L),
                    P0_2.d(0xFFFFD9E5L),
                    0L,
                    P0_2.d(0xFFFFB68AL),
                    P0_2.d(0xFF552000L),
                    P0_2.d(0xFF783000L),
                    P0_2.d(0xFFFFDBC8L),
                    P0_2.d(0xFF9ECAFFL),
                    P0_2.d(0xFF003258L),
                    P0_2.d(0xFF00497DL),
                    P0_2.d(0xFFD1E4FFL),
                    P0_2.d(0xFF151216L),
                    P0_2.d(0xFFE9E0E4L),
                    P0_2.d(0xFF151216L),
                    P0_2.d(0xFFE9E0E4L),
                    P0_2.d(0xFF504348L),
                    P0_2.d(0xFFD4C2C8L),
                    0L,
                    0L,
                    0L,
                    P0_2.d(0xFFFFB4ABL),
                    P0_2.d(0xFF690005L),
                    0L,
                    0L,
                    P0_2.d(0xFF9D8D93L),
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    -80216048,
                    65535,
                    null
            );

    /**
     * Returns the single instance built at class load, so every caller shares the same ColorScheme
     * object.
     */
    @NonNull
    public static final ColorScheme getLightColorScheme() { return lightColorScheme; }

    /**
     * Like the light getter, this returns one shared dark ColorScheme that is never rebuilt per
     * call.
     */
    @NonNull
    public static final ColorScheme getDarkColorScheme() { return darkColorScheme; }

}
