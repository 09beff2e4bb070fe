/*
 * Wraps PointsApi calls for the summary, paged records and point withdrawals, each run through
 * ApiCallExecutor.executeRaw. Executor failures are returned as they are; successful summary and
 * record responses are mapped to domain types inside runSafely, while exchange discards the
 * response body.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.PointsApi
import app.me.remote.toPointsItems
import app.me.remote.toPointsSummary
import app.me.wallet.PointRecord
import app.me.wallet.PointsSummary
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

class PointsRepository @Inject constructor(
    private val api: PointsApi,
    private val executor: ApiCallExecutor,
) {
    /**
     * An exception thrown by toPointsSummary is returned as ApiError.Unknown through runSafely,
     * not thrown.
     */
    suspend fun loadSummary(): ApiResult<PointsSummary> {
        val result = executor.executeRaw { api.getPoints() }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> runSafely { result.data.toPointsSummary() }
        }
    }

    /**
     * pageNumber and pageSize go to getPointsDetailsList unchecked, so any paging limits are left
     * to the API.
     */
    suspend fun loadRecords(pageNumber: Int, pageSize: Int): ApiResult<List<PointRecord>> {
        val result = executor.executeRaw { api.getPointsDetailsList(pageNumber, pageSize) }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> runSafely { result.data.toPointsItems() }
        }
    }

    suspend fun exchange(points: Int): ApiResult<Unit> {
        // Zero or negative amounts are rejected before any network call: exchange(0) returns
        // Failure(ApiError.Unknown()) and withdrawPoints is not invoked.
        if (points <= 0) {
            return ApiResult.Failure(ApiError.Unknown())
        }
        val result = executor.executeRaw { api.withdrawPoints(points) }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    // Turns an exception thrown while mapping a response into an unknown error.
    private inline fun <T> runSafely(block: () -> T): ApiResult<T> =
        runCatching { block() }.fold(
            onSuccess = { value -> ApiResult.Success(value) },
            onFailure = { ApiResult.Failure(ApiError.Unknown()) },
        )
}
