/*
 * Turns wallet data and API results into payment choices, channels, errors and recharge order
 * requests. availablePaymentMethods picks the methods to offer and toPaymentChannel maps a chosen
 * method to a backend channel. The two builders produce a red-bean recharge order. The ApiError
 * helpers turn a failure into a WalletError or an optional message.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import com.obdavex.chat.core.network.ApiError
import app.me.wallet.RedBeanWallet
import com.obdavex.chat.core.distribution.DistributionChannel
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption

internal fun availablePaymentMethods(
    wallet: RedBeanWallet,
    channel: DistributionChannel,
): List<PaymentMethod> {
    // An empty result means nothing is offered on any channel, because either the wallet hides the
    // pay module or there is no product to buy.
    if (!wallet.showPayModule || wallet.products.isEmpty()) return emptyList()
    return when (channel) {
        DistributionChannel.Google -> listOf(PaymentMethod.GooglePlay)
        // The order of the adds sets the list order, so with Alipay and Payssion on and WeChat off
        // the result is [Alipay, PayssionWebPay].
        DistributionChannel.NonGoogle -> buildList {
            if (wallet.showAlipay) add(PaymentMethod.Alipay)
            if (wallet.showWeChatPay) add(PaymentMethod.WeChatPay)
            if (wallet.showPayssionWebPay) add(PaymentMethod.PayssionWebPay)
        }
    }
}

internal fun PaymentMethod.toPaymentChannel(): PaymentChannel? = when (this) {
    PaymentMethod.Alipay -> PaymentChannel.Alipay
    PaymentMethod.WeChatPay -> PaymentChannel.WeChat
    PaymentMethod.PayssionWebPay -> PaymentChannel.PayssionWeb
    // Google Play and the other methods have no PaymentChannel, so callers must handle null.
    else -> null
}

/**
 * HttpError becomes Server with no message, while Failure keeps its message; TokenExpired and
 * Unknown both become Unknown.
 */
internal fun ApiError.toPaymentEffect(): WalletError = when (this) {
    ApiError.Network -> WalletError.Network
    ApiError.Timeout -> WalletError.Timeout
    is ApiError.HttpError -> WalletError.Server(null)
    is ApiError.Failure -> WalletError.Server(message)
    ApiError.InvalidResponse -> WalletError.InvalidResponse
    ApiError.TokenExpired, is ApiError.Unknown -> WalletError.Unknown
}

internal fun ApiError.failureMessage(): String? = (this as? ApiError.Failure)?.message

internal fun createRedBeansPurchaseById(
    redBeansId: String,
    source: PaymentSource = PaymentSource.Idle,
): PaymentOrderRequest = PaymentOrderRequest(
    businessType = "RECHARGE_RED_BEANS",
    parameters = mapOf("redBeansId" to redBeansId),
    source = source,
)

/**
 * This builds the same recharge order as createRedBeansPurchaseById, adding the product id,
 * newCard set to "0" and the Payssion option's provider method id.
 */
internal fun createRedBeansPurchase(
    redBeansId: String,
    stripeProductId: String,
    option: PayssionPaymentOption,
    source: PaymentSource = PaymentSource.Idle,
): PaymentOrderRequest = PaymentOrderRequest(
    businessType = "RECHARGE_RED_BEANS",
    parameters = mapOf(
        "redBeansId" to redBeansId,
        "productId" to stripeProductId,
        "newCard" to "0",
    ),
    providerMethodId = option.providerMethodId,
    source = source,
)
