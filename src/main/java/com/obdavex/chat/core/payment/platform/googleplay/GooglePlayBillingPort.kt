/*
 * Port over Google Play Billing for both one-time products and subscriptions. It covers querying
 * details, launching purchases, listing owned ones, and then consuming or acknowledging them by
 * purchase token. Every suspending call returns ApiResult, and purchase updates arrive as a Flow.
 */
package com.obdavex.chat.core.payment.platform.googleplay

import android.app.Activity
import com.obdavex.chat.core.network.ApiResult
import kotlinx.coroutines.flow.Flow
import payment.GooglePlayProduct
import payment.GooglePlayPurchase
import payment.GooglePlaySubscriptionOffer
import payment.PurchaseResult

/**
 * Google Play Billing 的抽象端口。
 */
interface GooglePlayBillingPort {

    fun observePurchaseUpdates(): Flow<GooglePlayPurchase>

    /**
     * For one-time products only; subscriptions are looked up through querySubscriptionDetails.
     */
    suspend fun queryProductDetails(productIds: Collection<String>): ApiResult<List<GooglePlayProduct>>

    suspend fun launchPurchase(
        activity: Activity,
        productId: String,
        obfuscatedAccountId: String,
        businessOrderNumber: String,
    ): ApiResult<PurchaseResult>

    suspend fun queryOwnedPurchases(): ApiResult<List<GooglePlayPurchase>>

    suspend fun querySubscriptionDetails(productIds: Collection<String>): ApiResult<List<GooglePlaySubscriptionOffer>>

    /**
     * The offer token selects which plan of the subscription product is bought.
     */
    suspend fun launchSubscriptionPurchase(
        activity: Activity,
        productId: String,
        offerToken: String,
        obfuscatedAccountId: String,
        businessOrderNumber: String,
    ): ApiResult<PurchaseResult>

    suspend fun queryOwnedSubscriptions(): ApiResult<List<GooglePlayPurchase>>

    /**
     * Consuming lets a one-time product be bought again, as Play Billing defines it.
     */
    suspend fun consumePurchase(purchaseToken: String): ApiResult<Unit>

    /**
     * Acknowledging keeps the purchase owned; Play Billing requires this step for subscriptions
     * and non-consumables.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): ApiResult<Unit>
}
