/*
 * Closed set of two chat availability states, each carrying an optional message that may be null.
 */
package com.obdavex.chat.feature.message.chat.presentation

internal sealed interface ChatAvailability {
    data class Unavailable(
        val message: String?,
    ) : ChatAvailability

    data class RechargeRequired(
        val message: String?,
    ) : ChatAvailability
}
