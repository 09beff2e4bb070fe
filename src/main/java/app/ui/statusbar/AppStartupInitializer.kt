package app.ui.statusbar

import android.app.Activity
import android.os.Build

/**
 * Runs before the activity's super.onCreate. On Android 12 and later the window's light status
 * and navigation bar theme attributes are applied to its insets controller.
 */
internal object AppStartupInitializer {
    fun initialize(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            StatusBarCompat.Api30Helper.setSystemBarsAppearance(activity.theme, activity.window.decorView)
        }
    }
}
