/*
 * Sets the light-appearance flags for the status and navigation bars from the theme's
 * windowLightStatusBar and windowLightNavigationBar attributes. Each attribute adds its flag only
 * when it resolves to a nonzero value. The result is applied through the decor view's
 * WindowInsetsController with a mask limited to those two flags, so other appearance bits stay as
 * they are.
 */
package app.ui.statusbar

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

@RequiresApi(Build.VERSION_CODES.S)
internal object StatusBarCompat {
    object Api30Helper {
        /**
         * Applies whether system bars appearance should be light based on the provided
         * [Resources.Theme].
         */
        @JvmStatic
        fun setSystemBarsAppearance(theme: Resources.Theme, decor: View) {
            applySystemBarsAppearance(theme, decor)
        }

        @JvmStatic
        fun applySystemBarsAppearance(
            theme: Resources.Theme,
            decor: View,
            tv: TypedValue = TypedValue()
        ) {
            // For example, a theme with a light status bar and a dark navigation bar yields only
            // APPEARANCE_LIGHT_STATUS_BARS. The mask then clears the navigation-bar light flag.
            var appearance = 0
            if (theme.resolveAttribute(
                    android.R.attr.windowLightStatusBar,
                    tv, true
                ) && tv.data != 0
            ) {
                appearance = appearance or WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            }
            if (theme.resolveAttribute(
                    android.R.attr.windowLightNavigationBar,
                    tv, true
                ) && tv.data != 0
            ) {
                appearance = appearance or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            }
            // The !! throws a NullPointerException when the decor view returns no controller.
            decor
                .windowInsetsController!!
                .setSystemBarsAppearance(appearance, APPEARANCE_CONTROLLED_MASK)
        }
    }
}

private const val APPEARANCE_CONTROLLED_MASK =
    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
