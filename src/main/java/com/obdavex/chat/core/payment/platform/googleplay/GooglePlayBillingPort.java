package com.obdavex.chat.core.payment.platform.googleplay;

import org.jetbrains.annotations.Nullable;

import android.app.Activity;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import payment.GooglePlayProduct;
import payment.GooglePlayPurchase;
import payment.GooglePlaySubscriptionOffer;
import payment.PurchaseResult;

import com.obdavex.chat.core.network.ApiResult;

import org.jetbrains.annotations.NotNull;

/**
 * Google Play Billing 的抽象端口。
 */
public interface GooglePlayBillingPort {

    /**
     * Unlike RechargeService, this flow carries the actual purchase objects reported by Play.
     */
    @NotNull
    Flow<GooglePlayPurchase> observePurchaseUpdates();

    @Nullable
    Object queryProductDetails(
        @NotNull Collection<String> productIds,
        @NotNull Continuation<? super ApiResult<? extends List<GooglePlayProduct>>> continuation
    );

    @Nullable
    Object launchPurchase(
        @NotNull Activity activity,
        @NotNull String productId,
        @NotNull String obfuscatedAccountId,
        @NotNull String obfuscatedProfileId,
        @NotNull Continuation<? super ApiResult<? extends PurchaseResult>> continuation
    );

    /**
     * Covers one-time products; subscriptions are queried separately through
     * queryOwnedSubscriptions.
     */
    @Nullable
    Object queryOwnedPurchases(
        @NotNull Continuation<? super ApiResult<? extends List<GooglePlayPurchase>>> continuation
    );

    @Nullable
    Object querySubscriptionDetails(
        @NotNull Collection<String> productIds,
        @NotNull Continuation<? super ApiResult<? extends List<GooglePlaySubscriptionOffer>>> continuation
    );

    /**
     * BasePlanId selects which plan of the subscription product is bought.
     */
    @Nullable
    Object launchSubscriptionPurchase(
        @NotNull Activity activity,
        @NotNull String productId,
        @NotNull String basePlanId,
        @NotNull String obfuscatedAccountId,
        @NotNull String obfuscatedProfileId,
        @NotNull Continuation<? super ApiResult<? extends PurchaseResult>> continuation
    );

    @Nullable
    Object queryOwnedSubscriptions(
        @NotNull Continuation<? super ApiResult<? extends List<GooglePlayPurchase>>> continuation
    );

    /**
     * Consuming a one-time product lets it be bought again; the token must come from a purchase
     * reported by this port.
     */
    @Nullable
    Object consumePurchase(
        @NotNull String purchaseToken,
        @NotNull Continuation<? super ApiResult<Unit>> continuation
    );

    /**
     * Acknowledges without consuming, so the item stays owned.
     */
    @Nullable
    Object acknowledgePurchase2(
        @NotNull String purchaseToken,
        @NotNull Continuation<? super ApiResult<Unit>> continuation
    );
}
