package com.obdavex.chat.core.payment.application;

import org.jetbrains.annotations.Nullable;

import android.app.Activity;

import com.obdavex.chat.core.network.ApiResult;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;

import payment.GooglePlaySubscriptionOffer;
import payment.PaymentState;

import com.obdavex.chat.core.payment.domain.GooglePlaySubscriptionRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 订阅入口的统一接口。
 */
public interface SubscriptionService {

    /**
     * Returns subscription offers rather than one-time products. It follows the same suspending
     * contract as the recharge product query.
     */
    @Nullable
    Object queryProductDetails(
        @NotNull Collection<String> productIds,
        @NotNull Continuation<? super ApiResult<? extends List<GooglePlaySubscriptionOffer>>> continuation
    );

    @Nullable
    Object launchPurchase(
        @NotNull Activity activity,
        @NotNull GooglePlaySubscriptionRequest request,
        @NotNull Continuation<? super ApiResult<? extends PaymentState>> continuation
    );

    /**
     * The count is wrapped in ApiResult, so a failed lookup stays distinct from zero pending
     * purchases.
     */
    @Nullable
    Object countPendingPurchases(@NotNull Continuation<? super ApiResult<Integer>> continuation);
}
