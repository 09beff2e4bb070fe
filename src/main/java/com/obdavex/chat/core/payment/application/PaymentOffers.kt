/*
 * Builds a VIP_EXCLUSIVE order request from a Google Play subscription offer, copying its product
 * ID and currency and turning the micros price into a formatted amount.
 */
package com.obdavex.chat.core.payment.application

import payment.GooglePlaySubscriptionOffer
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource

/**
 * The source is Idle when the caller gives none.
 */
fun createVipPurchase(
    priceId: String,
    offer: GooglePlaySubscriptionOffer,
    source: PaymentSource = PaymentSource.Idle
) = PaymentOrderRequest(
    "VIP_EXCLUSIVE",
    mapOf(
        "priceId" to priceId,
        "amount" to formatAmount(
            offer.priceAmountMicros,
            offer.currencyCode
        ),
        "iso3" to offer.currencyCode,
        "productId" to offer.productId
    ),
    source = source
)
