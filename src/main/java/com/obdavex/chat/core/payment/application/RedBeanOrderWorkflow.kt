package com.obdavex.chat.core.payment.application

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import payment.UnifiedPaymentChargeRequest

/**
 * Creates the order, then queries its charge status; any non-success result code becomes Rejected
 * rather than Failure.
 */
suspend fun PaymentOrderService.executeRedBeanOrder(
    request: PaymentOrderRequest,
): ApiResult<RedBeanOrderResult> {
    val orderResult = createOrder(request)
    if (orderResult is ApiResult.Failure) return orderResult
    val order = (orderResult as ApiResult.Success).value

    if (order.resultCode != PaymentSuccessCode) {
        return ApiResult.Success(
            RedBeanOrderResult.Rejected(
                resultCode = order.resultCode,
                resultMessage = order.resultMessage,
            ),
        )
    }

    // Missing details, like a blank order number below, is reported as Failure(CloseClicked).
    val details = order.orderDetails ?: return ApiResult.Failure(ApiError.CloseClicked)
    // An order already settled at creation skips the status query.
    if (details.isSettled) {
        return ApiResult.Success(RedBeanOrderResult.Settled)
    }

    val orderNo = details.orderNumberValue
    if (orderNo.isNullOrBlank()) {
        return ApiResult.Failure(ApiError.CloseClicked)
    }

    val chargeResult = queryOrderStatus(
        UnifiedPaymentChargeRequest.create(orderNo),
    )
    if (chargeResult is ApiResult.Failure) return chargeResult

    val chargeOrder = (chargeResult as ApiResult.Success).value
    if (chargeOrder.resultCode != PaymentSuccessCode) {
        return ApiResult.Success(
            RedBeanOrderResult.Rejected(
                resultCode = chargeOrder.resultCode,
                resultMessage = chargeOrder.resultMessage,
            ),
        )
    }

    val payment = chargeOrder.payment ?: return ApiResult.Failure(ApiError.CloseClicked)
    val statusCode = payment.statusCode
    // Only a payment status equal to PaymentSuccessCode counts as settled; any other status is
    // passed on in Rejected.
    return if (statusCode == PaymentSuccessCode) {
        ApiResult.Success(RedBeanOrderResult.Settled)
    } else {
        ApiResult.Success(
            RedBeanOrderResult.Rejected(
                resultCode = statusCode,
                resultMessage = payment.errorMessage,
            ),
        )
    }
}

/**
 * Shared success value for both result codes and the payment status code.
 */
const val PaymentSuccessCode = 10000
