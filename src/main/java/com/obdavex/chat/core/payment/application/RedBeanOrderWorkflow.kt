/*
 * Places a red-bean order, then checks its charge status once, using the order number from the
 * creation reply. Transport failures pass straight through. A non-success code at creation, at the
 * query or on the payment itself becomes Success(Rejected) with the server's code and message.
 */
package com.obdavex.chat.core.payment.application

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import payment.UnifiedPaymentChargeRequest

suspend fun PaymentOrderService.executeRedBeanOrder(
    request: PaymentOrderRequest,
): ApiResult<PaymentResult> {
    val orderResult = createOrder(request)
    if (orderResult is ApiResult.Failure) return orderResult
    val order = (orderResult as ApiResult.Success).data

    if (order.code != PaymentSuccessCode) {
        return ApiResult.Success(
            PaymentResult.Rejected(
                code = order.code,
                message = order.message,
            ),
        )
    }

    // Missing details, like a blank order number below, is reported as Failure(InvalidResponse).
    val details = order.order ?: return ApiResult.Failure(ApiError.InvalidResponse)
    // An order settled at creation needs no status query.
    if (details.isSettled) {
        return ApiResult.Success(PaymentResult.Settled)
    }

    val orderNo = details.orderNumber
    if (orderNo.isNullOrBlank()) {
        return ApiResult.Failure(ApiError.InvalidResponse)
    }

    // Queried once, without polling; the outer code only confirms the query itself, and the
    // payment's own code decides the result below.
    val chargeResult = queryOrderStatus(
        UnifiedPaymentChargeRequest.createWithDefaultMethod(orderNo),
    )
    if (chargeResult is ApiResult.Failure) return chargeResult

    val chargeOrder = (chargeResult as ApiResult.Success).data
    if (chargeOrder.code != PaymentSuccessCode) {
        return ApiResult.Success(
            PaymentResult.Rejected(
                code = chargeOrder.code,
                message = chargeOrder.message,
            ),
        )
    }

    val payment = chargeOrder.payment ?: return ApiResult.Failure(ApiError.InvalidResponse)
    val statusCode = payment.code
    return if (statusCode == PaymentSuccessCode) {
        ApiResult.Success(PaymentResult.Settled)
    } else {
        ApiResult.Success(
            PaymentResult.Rejected(
                code = statusCode,
                message = payment.message,
            ),
        )
    }
}

/**
 * Shared success value for the creation code, the query code and the payment code.
 */
const val PaymentSuccessCode = 10000
