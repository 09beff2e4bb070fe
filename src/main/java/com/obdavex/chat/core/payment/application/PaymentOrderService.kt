/*
 * Creates unified payment orders and queries a charge's status. Both calls suspend and return
 * ApiResult, so callers handle a failure as ApiResult.Failure.
 */
package com.obdavex.chat.core.payment.application

import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import payment.PaymentOrderResponse
import payment.UnifiedPaymentChargeRequest
import payment.UnifiedPaymentChargeResult

/**
 * 支付订单与充值单相关业务入口的统一接口。
 */
interface PaymentOrderService {

    suspend fun createOrder(request: PaymentOrderRequest): ApiResult<PaymentOrderResponse>

    /**
     * The status is asked for with a charge request, not with the order response.
     */
    suspend fun queryOrderStatus(request: UnifiedPaymentChargeRequest): ApiResult<UnifiedPaymentChargeResult>
}
