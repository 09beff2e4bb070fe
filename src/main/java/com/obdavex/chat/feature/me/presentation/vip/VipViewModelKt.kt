package com.obdavex.chat.feature.me.presentation.vip

import com.obdavex.chat.core.distribution.DistributionChannel
import com.obdavex.chat.core.payment.domain.GooglePlaySubscriptionRequest
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import com.obdavex.chat.core.network.ApiError
import payment.GooglePlaySubscriptionOffer
import app.me.wallet.VipPage

internal const val MAX_ATTEMPTS = 3
internal const val DEBOUNCE_MILLIS = 350L

/** The message carried by an [ApiError.Failure], or `null` for any other error. */
internal fun ApiError.paymentId(): String? = (this as? ApiError.Failure)?.message

/**
 * Maps each plan id to its matching Google Play subscription offer, preferring
 * an offer without an offer id and falling back to the first matching offer.
 */
internal fun VipPage.matchOffersToPlans(
    offers: List<GooglePlaySubscriptionOffer>,
): Map<String, GooglePlaySubscriptionOffer> = plans
    .mapNotNull { plan ->
        val matches = offers.filter { it.basePlanId == plan.productId }
        // Prefers an offer with a null or blank offer id; otherwise the first match wins, so the
        // order of offers decides. E.g. matches [A with id "x", B with id null] pick B, and [A
        // "x", C "y"] pick A.
        val offer = matches.firstOrNull { it.offerId.isNullOrBlank() } ?: matches.firstOrNull()
        // Plans with no offer for their base plan id are left out of the map, so a lookup by plan
        // id can return null.
        offer?.let { plan.id to it }
    }
    .toMap()

/** Builds the Google Play subscription-purchase request for a plan's price id + offer. */
internal fun buildGooglePlaySubscriptionRequest(
    priceId: String,
    offer: GooglePlaySubscriptionOffer,
    source: PaymentSource = PaymentSource.Idle,
): GooglePlaySubscriptionRequest = GooglePlaySubscriptionRequest(
    priceId = priceId,
    productId = offer.productId,
    basePlanId = offer.basePlanId,
    offerToken = offer.offerToken,
    source = source,
)

/**
 * Maps a user-facing [PaymentMethod] to the [PaymentChannel] that completes its purchase,
 * or `null` for methods without a client-payment channel.
 */
internal fun PaymentMethod.toClientPaymentChannel(): PaymentChannel? = when (this) {
    // Only these three methods have a client channel; GooglePlay and any other method fall to else
    // and give null.
    PaymentMethod.Alipay -> PaymentChannel.Alipay
    PaymentMethod.WeChatPay -> PaymentChannel.WeChat
    PaymentMethod.PayssionWebPay -> PaymentChannel.PayssionWeb
    else -> null
}

/** Payment methods offered for [channel]; empty when the page offers no purchasable plans. */
internal fun VipPage.paymentMethodsFor(channel: DistributionChannel): List<PaymentMethod> {
    // VIP, payments and at least one plan are all required; if any is missing, no method is
    // offered on either channel.
    if (canPurchase && showPayModule && plans.isNotEmpty()) {
        return when (channel) {
            DistributionChannel.Google -> listOf(PaymentMethod.GooglePlay)
            // Methods are added in this fixed order; the list can still be empty when every wallet
            // flag is off.
            DistributionChannel.NonGoogle -> buildList {
                if (showAlipay) add(PaymentMethod.Alipay)
                if (showWeChatPay) add(PaymentMethod.WeChatPay)
                if (showPayssionWebPay) add(PaymentMethod.PayssionWebPay)
            }
        }
    }
    return emptyList()
}

/** Builds the VIP order request for a Payssion payment with the chosen [option]. */
internal fun buildPayssionOrderRequest(
    priceId: String,
    stripeProductId: String,
    option: PayssionPaymentOption,
    source: PaymentSource = PaymentSource.Idle,
): PaymentOrderRequest = PaymentOrderRequest(
    "VIP_EXCLUSIVE",
    mapOf("priceId" to priceId, "productId" to stripeProductId, "newCard" to "0"),
    option.providerMethodId,
    source,
)

/** Builds the VIP order request for a plan's price id. */
internal fun buildOrderRequest(
    priceId: String,
    source: PaymentSource = PaymentSource.Idle,
): PaymentOrderRequest = PaymentOrderRequest(
    "VIP_EXCLUSIVE",
    mapOf("priceId" to priceId),
    source = source,
)

/** Replaces the displayed prices of plans that have a Google Play offer with the offer's price. */
internal fun VipPage.withGooglePlayPrices(
    offersByPlanId: Map<String, GooglePlaySubscriptionOffer>,
): VipPage = copy(
    plans = plans.map { plan ->
        offersByPlanId[plan.id]?.let { offer ->
            plan.copy(
                price3 = "",
                price2 = offer.formattedPrice,
                price3Desc = "",
                price1 = offer.formattedPrice,
            )
        } ?: plan
    },
)
