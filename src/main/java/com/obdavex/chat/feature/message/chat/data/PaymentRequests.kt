/*
 * Builds chat payment requests: the first three functions wrap a business type, a string parameter
 * map and a payment source into a PaymentOrderRequest, and orderDetail builds a
 * UnifiedPaymentChargeRequest for an order number with its default method.
 */
package com.obdavex.chat.feature.message.chat.data

import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import payment.UnifiedPaymentChargeRequest

object PaymentRequests {
    /**
     * The caller picks the source here; count is sent as a decimal string, so 3 becomes "3".
     */
    fun giftPayment(userId: String, giftId: String, count: Int, source: PaymentSource): PaymentOrderRequest {
        return PaymentOrderRequest(
            businessType = "GIFT",
            parameters = mapOf("userNum" to userId, "count" to count.toString(), "giftId" to giftId),
            source = source,
        )
    }

    fun chatMessagePayment(userId: String): PaymentOrderRequest {
        return PaymentOrderRequest(
            businessType = "IM_MESSAGE",
            parameters = mapOf("userNum" to userId),
            source = PaymentSource.UserEntry(entryCode = PaymentEntryCode.CHAT_PAYMENT, relatedUserId = userId),
        )
    }

    /**
     * The caller chooses the business type, the message id goes out as msgId, and the source is
     * fixed to the chat payment entry tied to userId.
     */
    fun businessPayment(businessType: String, messageId: String, userId: String): PaymentOrderRequest {
        return PaymentOrderRequest(
            businessType = businessType,
            parameters = mapOf("msgId" to messageId, "userNum" to userId),
            source = PaymentSource.UserEntry(entryCode = PaymentEntryCode.CHAT_PAYMENT, relatedUserId = userId),
        )
    }

    fun orderDetail(orderNumber: String): UnifiedPaymentChargeRequest =
        UnifiedPaymentChargeRequest.createWithDefaultMethod(orderNumber)
}
