package com.obdavex.chat.core.payment.domain

/**
 * A Play purchase's state as the app reads it; any state Play adds later is Unspecified.
 */
enum class GooglePlayPurchaseState {
    Purchased,
    Pending,
    Unspecified,
}
