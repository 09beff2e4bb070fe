/*
 * Unwraps ContextWrapper layers until an Activity turns up; any other context yields null.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
