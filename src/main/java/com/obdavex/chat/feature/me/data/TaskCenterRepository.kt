/*
 * Reads the task center list and claims tasks, with each call going through the injected executor
 * and yielding an ApiResult. Loading maps the response to a list of TaskCenterItem, while claiming
 * only reports success or passes the failure along.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.TaskCenterApi
import app.me.remote.toTaskCenterList
import app.me.wallet.TaskCenterItem
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

class TaskCenterRepository @Inject constructor(
    private val api: TaskCenterApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun loadTasks(): ApiResult<List<TaskCenterItem>> {
        // Call failures pass through unchanged. An exception thrown by toTaskCenterList becomes
        // Failure(ApiError.InvalidResponse).
        return when (val r = executor.executeRaw { api.getTaskCenter() }) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> runCatching { r.data.toTaskCenterList() }
                .fold(
                    onSuccess = { ApiResult.Success(it) },
                    onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
                )
        }
    }

    suspend fun claim(taskCode: Int): ApiResult<Unit> {
        // Whatever a successful claim returns is discarded and replaced with Unit, and a failure
        // from the call is returned unchanged.
        return when (val r = executor.executeRaw { api.claimTask(taskCode) }) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }
}
