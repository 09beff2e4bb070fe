/*
 * Runs the love-chat payment for a user and turns the outcome into a LoveChatPermission result.
 * Network or order failures pass through unchanged. A settled payment grants the chat, and a
 * rejection becomes either a Required permission or a failure.
 */
package com.obdavex.chat.feature.message.search.data

import app.messagesearch.LoveChatPermission
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.core.payment.application.PaymentResult
import com.obdavex.chat.core.payment.application.executeRedBeanOrder

internal class MessageSearchLoveChatOperations(
    private val paymentGateway: PaymentOrderService
) {
    suspend fun requestLoveChat(userId: String): ApiResult<LoveChatPermission> {
        // A blank userId fails at once as InvalidResponse, so no payment order is ever placed for it.
        if (userId.isBlank()) return ApiResult.Failure(ApiError.InvalidResponse)
        return when (val result = paymentGateway.executeRedBeanOrder(buildLoveChatRequest(userId))) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> when (val payment = result.data) {
                PaymentResult.Settled -> ApiResult.Success(LoveChatPermission.Granted)
                is PaymentResult.Rejected -> toLoveChatFailure(payment)?.let { ApiResult.Success(it) }
                    ?: ApiResult.Failure(ApiError.Failure(payment.code, payment.message))
            }
        }
    }
}
