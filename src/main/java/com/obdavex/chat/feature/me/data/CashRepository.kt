/*
 * Loads the cash account and pages of cash records through the executor, then maps each raw
 * response into wallet models. A Failure from the call is returned unchanged, and only a Success
 * is mapped.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.CashApi
import app.me.remote.toCashAccount
import app.me.remote.toCashItems
import app.me.wallet.CashAccount
import app.me.wallet.CashRecord
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import javax.inject.Inject

class CashRepository @Inject constructor(
    private val api: CashApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun loadAccount(): ApiResult<CashAccount> =
        when (val result = executor.executeRaw { api.getCash() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> runSafely { result.data.toCashAccount() }
        }

    suspend fun loadRecords(pageNumber: Int, pageSize: Int): ApiResult<List<CashRecord>> =
        when (val result = executor.executeRaw { api.getCashDetailsList(pageNumber, pageSize) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> runSafely { result.data.toCashItems() }
        }

    /**
     * Any exception thrown by block becomes a Failure carrying ApiError.Unknown, so mapping errors
     * reach callers as an ApiResult instead of being rethrown.
     */
    private inline fun <T> runSafely(block: () -> T): ApiResult<T> =
        runCatching { block() }.fold(
            onSuccess = { value -> ApiResult.Success(value) },
            onFailure = { ApiResult.Failure(ApiError.Unknown(it)) },
        )
}
