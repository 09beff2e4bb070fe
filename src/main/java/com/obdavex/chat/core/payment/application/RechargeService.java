package com.obdavex.chat.core.payment.application;

import org.jetbrains.annotations.Nullable;

import android.app.Activity;

import com.obdavex.chat.core.network.ApiResult;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import payment.GooglePlayProduct;
import payment.PaymentState;

import com.obdavex.chat.core.payment.domain.GooglePlayRechargeRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 充值入口的统一接口。
 */
public interface RechargeService {

    /**
     * Suspending call: the Object return is either the result or the coroutine suspension marker,
     * with the real value delivered through the continuation.
     */
    @Nullable
    Object queryProductDetails(
        @NotNull Collection<String> productIds,
        @NotNull Continuation<? super ApiResult<? extends List<GooglePlayProduct>>> continuation
    );

    @Nullable
    Object launchPurchase(
        @NotNull Activity activity,
        @NotNull GooglePlayRechargeRequest request,
        @NotNull Continuation<? super ApiResult<? extends PaymentState>> continuation
    );

    /**
     * 统计当前处于 pending 状态的充值单数量。
     */
    @Nullable
    Object countPendingPurchases(@NotNull Continuation<? super ApiResult<Integer>> continuation);

    /**
     * Emits Unit only, so collectors learn that purchases changed but get no purchase data from
     * the flow itself.
     */
    @NotNull
    Flow<Unit> observePurchaseUpdates();
}
