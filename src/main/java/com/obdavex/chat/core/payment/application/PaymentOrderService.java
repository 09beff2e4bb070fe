package com.obdavex.chat.core.payment.application;

import org.jetbrains.annotations.Nullable;

import com.obdavex.chat.core.network.ApiResult;

import com.obdavex.chat.core.payment.domain.PaymentOrderRequest;

import payment.PaymentOrder;
import payment.UnifiedPaymentChargeRequest;
import payment.UnifiedPaymentChargeResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * 支付订单与充值单相关业务入口的统一接口。
 */
public interface PaymentOrderService {

    /**
     * Suspending call whose result or failure arrives wrapped in ApiResult.
     */
    @Nullable
    Object createOrder(
        @NotNull PaymentOrderRequest request,
        @NotNull Continuation<? super ApiResult<PaymentOrder>> continuation
    );

    /**
     * Takes a charge request rather than an order id and returns the charge result.
     */
    @Nullable
    Object queryOrderStatus(
        @NotNull UnifiedPaymentChargeRequest request,
        @NotNull Continuation<? super ApiResult<UnifiedPaymentChargeResult>> continuation
    );
}
