/*
 * Builds the attribution registry by loading the Google backend by class name through reflection,
 * so this file has no compile-time reference to that class. Any failure to find, construct or cast
 * it is logged, and UnavailableAttributionBackend is returned instead.
 */
package com.obdavex.chat.core.attribution

import android.content.Context
import app.logging.AppLogger

internal const val googleBackendClassName =
    "com.obdavex.chat.core.attribution.GoogleAttributionBackend"

fun createBackend(context: Context): AttributionRegistry {
    return createGoogleBackend(context)
}

private fun createGoogleBackend(context: Context): AttributionRegistry {
    return runCatching {
        val backendClass = Class.forName(googleBackendClassName)
        // The target class needs a public constructor taking a Context.
        val constructor = backendClass.getConstructor(Context::class.java)
        constructor.newInstance(context) as AttributionRegistry
    }.getOrElse { throwable ->
        AppLogger.warn("Google attribution backend is unavailable", throwable)
        UnavailableAttributionBackend
    }
}
