/*
 * Android helpers: one throws NetworkOnMainThreadException on the main looper's thread, the other
 * compares a permission check result with PERMISSION_GRANTED.
 */
package coil3.network.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.NetworkOnMainThreadException

internal fun a() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw NetworkOnMainThreadException()
    }
}

internal fun b(context: Context, permission: String): Boolean {
    return androidx.core.content.e_2.a(
        context,
        permission,
    ) == PackageManager.PERMISSION_GRANTED
}
