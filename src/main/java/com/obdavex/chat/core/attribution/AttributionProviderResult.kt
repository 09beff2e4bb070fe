/*
 * Outcome for one attribution provider, with an optional failure cause.
 */
package com.obdavex.chat.core.attribution

data class AttributionProviderResult(
    val provider: AttributionProvider,
    val success: Boolean,
    val cause: Throwable? = null,
)
