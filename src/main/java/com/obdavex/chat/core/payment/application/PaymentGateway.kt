package com.obdavex.chat.core.payment.application

import android.app.Activity
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import payment.PaymentOutcome
import payment.PaymentState

/**
 * Pays a unified order through a provider channel (Alipay, WeChat Pay, a web page).
 */
interface PaymentGateway {
    fun parseCallbackReference(callbackReference: String): PaymentOutcome?

    fun isChannelAvailable(channel: PaymentChannel): Boolean

    suspend fun purchase(activity: Activity, request: PaymentOrderRequest, channel: PaymentChannel): ApiResult<PaymentState>
}
