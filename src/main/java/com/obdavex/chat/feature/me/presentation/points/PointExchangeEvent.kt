/*
 * Sealed set of point exchange events, so a when over them can cover each case; only
 * ExchangeFailed carries data, a nullable message.
 */
package com.obdavex.chat.feature.me.presentation.points

sealed interface PointExchangeEvent {
    data object ExchangeSucceeded : PointExchangeEvent

    data class ExchangeFailed(val message: String?) : PointExchangeEvent

    data object OptionUnavailable : PointExchangeEvent

    data object RefreshFailed : PointExchangeEvent

    data object SelectOption : PointExchangeEvent
}
