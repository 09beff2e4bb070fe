/*
 * Subscription counterpart of RechargeService: looks up subscription offers, launches a
 * subscription purchase from an Activity and counts pending purchases, each returning ApiResult.
 */
package com.obdavex.chat.core.payment.application

import android.app.Activity
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.GooglePlaySubscriptionRequest
import payment.GooglePlaySubscriptionOffer
import payment.PaymentState

/**
 * 订阅入口的统一接口。
 */
interface SubscriptionService {

    suspend fun queryProductDetails(productIds: Collection<String>): ApiResult<List<GooglePlaySubscriptionOffer>>

    suspend fun launchPurchase(activity: Activity, request: GooglePlaySubscriptionRequest): ApiResult<PaymentState>

    /**
     * Unlike RechargeService, there is no stream of purchase updates here.
     */
    suspend fun countPendingPurchases(): ApiResult<Int>
}
