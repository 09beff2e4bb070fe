/*
 * Answers device-form questions by asking the context's PackageManager whether a named system
 * feature is declared, with each check a stateless single query.
 */
package app.util2

import android.content.Context
import androidx.annotation.RestrictTo

// Detect the current device type.
@RestrictTo(RestrictTo.Scope.LIBRARY)
object DeviceType {
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun isAutomotive(ctx: Context): Boolean = ctx.packageManager.hasSystemFeature("android.hardware.type.automotive")

    /**
     * The leanback feature marks a television-style device, so true here means a TV rather than a
     * phone.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun isLeanback(ctx: Context): Boolean = ctx.packageManager.hasSystemFeature("android.software.leanback")

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun isWatch(ctx: Context): Boolean = ctx.packageManager.hasSystemFeature("android.hardware.type.watch")
}
