/*
 * Loads the VIP exclusive price list through the injected executor and maps it to a VipPage,
 * reporting the outcome as an ApiResult.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.VipPriceApi
import app.me.remote.toVip
import app.me.wallet.VipPage
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

class VipRepository @Inject constructor(
    private val api: VipPriceApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun loadPage(): ApiResult<VipPage> {
        // Call failures pass through unchanged. An exception thrown by toVip while mapping becomes
        // Failure(ApiError.InvalidResponse), so callers cannot tell which part of the data was
        // malformed.
        return when (val r = executor.executeRaw { api.getVipExclusivePriceList() }) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> runCatching { r.data.toVip() }
                .fold(
                    onSuccess = { ApiResult.Success(it) },
                    onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
                )
        }
    }
}
