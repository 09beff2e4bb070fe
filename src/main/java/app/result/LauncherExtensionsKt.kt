/*
 * Launch helpers for Void? and Unit launchers, so callers need pass no input argument.
 */
package app.result

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

fun ActivityResultLauncher<Void?>.launch(
    options: ActivityOptionsCompat? = null
) = launch(null, options)

/**
 * JvmName is required because both launch extensions erase to the same JVM signature.
 */
@JvmName("launchUnit") fun ActivityResultLauncher<Unit>.launch(options: ActivityOptionsCompat? = null) {

    launch(Unit, options)
}
