/*
 * Turns chat payment actions (unlocking paid media, buying gifts and getting a voucher for a paid
 * chat message) into payment-service order calls, and maps each response to a chat-level state.
 * Each public method first validates its input locally. It then calls createOrder or
 * queryOrderStatus on the gateway and checks the top-level response code before it reads the
 * nested order or payment data. Paid media takes two calls: createPaidMediaOrder returns an order
 * number to confirm, and chargePaidMedia queries an order and, on success, records the unlock
 * through the injected callback. purchaseGift does the create and query steps within one call, and
 * no state is kept between calls apart from the two injected dependencies.
 */
package com.obdavex.chat.feature.message.chat.data

import chat.ConfirmationState
import chat.MessagePaymentVoucher
import chat.ChatPaidMediaPaymentOrder
import chat.PurchaseState
import chat.UnlockState
import com.obdavex.chat.core.im.model.ImPaidMediaKind
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.core.payment.domain.PaymentSource
import app.chat.im.ChatTarget
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.chat.data.PaymentRequests.businessPayment
import com.obdavex.chat.feature.message.chat.data.PaymentRequests.chatMessagePayment
import com.obdavex.chat.feature.message.chat.data.PaymentRequests.giftPayment
import com.obdavex.chat.feature.message.chat.data.PaymentRequests.orderDetail

/**
 * Wraps payment order calls for chat. Invalid input and missing response fields return
 * ApiError.Unknown instead of throwing, and gateway failures are passed through unchanged.
 */
internal class ChatPaymentOperations(
    private val paymentGateway: PaymentOrderService,
    private val unlockPaidMedia: suspend (String, Long?) -> Result<Unit>,
) {
    /**
     * Checks two codes in turn: the response code, then the nested payment code. ALREADY_PAID_CODE
     * at either level yields a Success holding RechargeRequired with the service message. Any
     * other code that is not SUCCESS_CODE becomes ApiError.Failure with the service's code and
     * message. The unlock is persisted only when both codes equal SUCCESS_CODE.
     */
    suspend fun chargePaidMedia(
        message: ImMessage,
        orderNumber: String,
    ): ApiResult<UnlockState> {
        // The content type is checked only to reject messages that are not paid media; no field of
        // the element is read afterwards.
        if (message.element !is MessageContent.PaidMedia || orderNumber.isBlank()) {
            return ApiResult.Failure(ApiError.Unknown(null))
        }
        val orderResult = paymentGateway.queryOrderStatus(orderDetail(orderNumber))
        val orderResponse = when (orderResult) {
            is ApiResult.Failure -> return orderResult
            is ApiResult.Success -> orderResult.data
        }
        // This check must come before the generic non-success branch, or ALREADY_PAID_CODE would
        // be reported as a Failure instead of a RechargeRequired success.
        if (orderResponse.code == ALREADY_PAID_CODE) {
            return ApiResult.Success(UnlockState.RechargeRequired(orderResponse.message))
        }
        if (orderResponse.code != SUCCESS_CODE) {
            return ApiResult.Failure(
                ApiError.Failure(
                    code = orderResponse.code,
                    message = orderResponse.message,
                ),
            )
        }
        val charge = orderResponse.payment ?: return ApiResult.Failure(ApiError.Unknown(null))
        if (charge.code != SUCCESS_CODE) {
            return when (charge.code) {
                ALREADY_PAID_CODE -> ApiResult.Success(UnlockState.RechargeRequired(charge.message))
                else -> ApiResult.Failure(
                    ApiError.Failure(
                        code = charge.code,
                        message = charge.message,
                    ),
                )
            }
        }
        // destroyTime is parsed leniently: "12345" becomes 12345L, while an empty or non-numeric
        // string becomes null. That null is then passed to the unlock callback and returned inside
        // Unlocked.
        return persistPaidMediaUnlock(
            message = message,
            destroyAtMillis = charge.destroyTime.toLongOrNull(),
        )
    }

    suspend fun createPaidMediaOrder(
        message: ImMessage,
    ): ApiResult<ConfirmationState> {
        // Each precondition fails with Unknown before any network call. The message needs
        // paid-media content, a server id (whose text form is sent as the message id), and a
        // one-to-one target with a non-null, non-blank user id.
        val element = message.element as? MessageContent.PaidMedia ?: return ApiResult.Failure(ApiError.Unknown(null))
        val resourceId = message.serverId?.toString() ?: return ApiResult.Failure(ApiError.Unknown(null))
        val target = message.target as? ChatTarget.C2cTarget ?: return ApiResult.Failure(ApiError.Unknown(null))
        val receiverId = target.userId ?: return ApiResult.Failure(ApiError.Unknown(null))
        if (receiverId.isBlank()) return ApiResult.Failure(ApiError.Unknown(null))

        // The when is exhaustive over ImPaidMediaKind, so a new kind will not compile until it is
        // given a business type here.
        val businessType = when (element.kind) {
            ImPaidMediaKind.Image -> "PAY_IMAGE"
            ImPaidMediaKind.Video -> "PAY_VIDEO"
        }
        val orderResult = paymentGateway.createOrder(
            businessPayment(
                businessType = businessType,
                messageId = resourceId,
                userId = receiverId,
            ),
        )
        val orderResponse = when (orderResult) {
            is ApiResult.Failure -> return orderResult
            is ApiResult.Success -> orderResult.data
        }
        // Handles codes the same way as chargePaidMedia, but only at the top level, because
        // creating an order returns no nested payment result.
        if (orderResponse.code == ALREADY_PAID_CODE) {
            return ApiResult.Success(ConfirmationState.RechargeRequired(orderResponse.message))
        }
        if (orderResponse.code != SUCCESS_CODE) {
            return ApiResult.Failure(
                ApiError.Failure(
                    code = orderResponse.code,
                    message = orderResponse.message,
                ),
            )
        }
        val order = orderResponse.order ?: return ApiResult.Failure(ApiError.Unknown(null))
        // A null or blank order number ends the call with Unknown.
        val orderNumber = order.orderNumber.ifBlank { return ApiResult.Failure(ApiError.Unknown(null)) }
        val details = order.details ?: return ApiResult.Failure(ApiError.Unknown(null))
        // Negative balances are clamped to zero (for example -5 becomes 0, while 30 stays 30).
        // requiresRecharge is passed through as the service reports it and is not derived from the
        // two balances.
        return ApiResult.Success(
            ConfirmationState.ConfirmationRequired(
                ChatPaidMediaPaymentOrder(
                    orderNumber = orderNumber,
                    requiredRedBeans = details.requiredBalance.coerceAtLeast(0),
                    currentRedBeans = details.currentBalance.coerceAtLeast(0),
                    requiresRecharge = details.requiresRecharge,
                ),
            ),
        )
    }

    /**
     * Converts the callback's Result into an ApiResult. On success it reports Unlocked with the
     * same destroyAtMillis it was given. On failure it keeps the throwable as the cause inside
     * ApiError.Unknown.
     */
    private suspend fun persistPaidMediaUnlock(
        message: ImMessage,
        destroyAtMillis: Long?,
    ): ApiResult<UnlockState> {
        val current = unlockPaidMedia(message.messageId, destroyAtMillis)
        return current.fold(
            onSuccess = { ApiResult.Success(UnlockState.Unlocked(destroyAtMillis)) },
            onFailure = { throwable -> ApiResult.Failure(ApiError.Unknown(throwable)) },
        )
    }

    suspend fun purchaseGift(
        userId: String,
        giftId: String,
        count: Int,
        source: PaymentSource,
    ): ApiResult<PurchaseState> {
        // A count of zero or less, or a blank user or gift id, fails here before any order is
        // created.
        if (userId.isBlank() || giftId.isBlank() || count <= 0) return ApiResult.Failure(ApiError.Unknown(null))
        val orderResult = paymentGateway.createOrder(
            giftPayment(
                userId = userId,
                giftId = giftId,
                count = count,
                source = source,
            ),
        )
        val orderResponse = when (orderResult) {
            is ApiResult.Failure -> return orderResult
            is ApiResult.Success -> orderResult.data
        }
        if (orderResponse.code == ALREADY_PAID_CODE) {
            return ApiResult.Success(PurchaseState.RechargeRequired(orderResponse.message))
        }
        if (orderResponse.code != SUCCESS_CODE) {
            return ApiResult.Failure(
                ApiError.Failure(
                    code = orderResponse.code,
                    message = orderResponse.message,
                ),
            )
        }
        val order = orderResponse.order ?: return ApiResult.Failure(ApiError.Unknown(null))
        val orderNumber = order.orderNumber.ifBlank { return ApiResult.Failure(ApiError.Unknown(null)) }

        // The created order is charged right away by querying its status.
        val chargeResult = paymentGateway.queryOrderStatus(orderDetail(orderNumber))
        val chargeResponse = when (chargeResult) {
            is ApiResult.Failure -> return chargeResult
            is ApiResult.Success -> chargeResult.data
        }
        if (chargeResponse.code == ALREADY_PAID_CODE) {
            return ApiResult.Success(PurchaseState.RechargeRequired(chargeResponse.message))
        }
        if (chargeResponse.code != SUCCESS_CODE) {
            return ApiResult.Failure(
                ApiError.Failure(
                    code = chargeResponse.code,
                    message = chargeResponse.message,
                ),
            )
        }
        val charge = chargeResponse.payment ?: return ApiResult.Failure(ApiError.Unknown(null))
        // After the top-level check, the nested payment code decides the outcome. Purchased
        // carries no data, and unlike paid media, nothing is recorded locally after a successful
        // charge.
        return when (charge.code) {
            SUCCESS_CODE -> ApiResult.Success(PurchaseState.Purchased)
            ALREADY_PAID_CODE -> ApiResult.Success(PurchaseState.RechargeRequired(charge.message))
            else -> ApiResult.Failure(
                ApiError.Failure(
                    code = charge.code,
                    message = charge.message,
                ),
            )
        }
    }

    suspend fun requestMessagePaymentVoucher(
        userId: String,
    ): ApiResult<MessagePaymentVoucher> {
        if (userId.isBlank()) return ApiResult.Failure(ApiError.Unknown(null))
        val orderResult = paymentGateway.createOrder(
            chatMessagePayment(userId = userId),
        )
        val orderResponse = when (orderResult) {
            is ApiResult.Failure -> return orderResult
            is ApiResult.Success -> orderResult.data
        }
        // ALREADY_PAID_CODE is not treated as a special case in this method, so it reaches the
        // caller as ApiError.Failure, unlike in the other three methods.
        if (orderResponse.code != SUCCESS_CODE) {
            return ApiResult.Failure(
                ApiError.Failure(
                    code = orderResponse.code,
                    message = orderResponse.message,
                ),
            )
        }
        val order = orderResponse.order ?: return ApiResult.Failure(ApiError.Unknown(null))
        // Only the order details are read; the order number is neither required nor checked here.
        val details = order.details ?: return ApiResult.Failure(ApiError.Unknown(null))
        // isSettled and paymentVoucher are passed through as reported, so a Success is returned
        // even when the order is not settled.
        return ApiResult.Success(
            MessagePaymentVoucher(
                orderSettled = details.isSettled,
                voucher = details.paymentVoucher,
            ),
        )
    }

    private companion object {
        // Result codes reported by the payment service.
        const val SUCCESS_CODE = 10000
        /**
         * Compared against both the top-level response code and the nested payment code. In every
         * method except requestMessagePaymentVoucher it is mapped to a RechargeRequired success
         * rather than a failure.
         */
        const val ALREADY_PAID_CODE = 16014
    }
}
