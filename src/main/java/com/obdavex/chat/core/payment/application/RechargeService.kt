/*
 * Recharge entry point: looks up Play products by id, launches a recharge purchase from an
 * Activity and counts pending purchases, each returning ApiResult.
 */
package com.obdavex.chat.core.payment.application

import android.app.Activity
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.GooglePlayRechargeRequest
import kotlinx.coroutines.flow.Flow
import payment.GooglePlayProduct
import payment.PaymentState

/**
 * 充值入口的统一接口。
 */
interface RechargeService {

    suspend fun queryProductDetails(productIds: Collection<String>): ApiResult<List<GooglePlayProduct>>

    suspend fun launchPurchase(activity: Activity, request: GooglePlayRechargeRequest): ApiResult<PaymentState>

    /**
     * 统计当前处于 pending 状态的充值单数量。
     */
    suspend fun countPendingPurchases(): ApiResult<Int>

    /**
     * Emits Unit, so a collector learns only that an update happened, not which purchase changed.
     */
    fun observePurchaseUpdates(): Flow<Unit>
}
