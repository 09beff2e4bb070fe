/*
 * Internal IllegalStateException subtype that carries only a message string.
 */
package com.obdavex.chat.core.payment.platform.googleplay

internal class GooglePlayBillingException(
    message: String,
) : IllegalStateException(message)
