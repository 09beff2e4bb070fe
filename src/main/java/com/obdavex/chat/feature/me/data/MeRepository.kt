/*
 * Fetches the profile from MeApi through ApiCallExecutor, passes any executor failure through
 * unchanged, and maps a successful response to MeProfile with toProfile.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.MeApi
import app.me.remote.toProfile
import app.me.wallet.MeProfile
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

class MeRepository @Inject constructor(
    private val api: MeApi,
    private val executor: ApiCallExecutor,
) {
    /**
     * Mapping runs only after a successful call, so an exception thrown by toProfile ends as a
     * returned Failure instead of escaping to the caller.
     */
    suspend fun loadProfile(): ApiResult<MeProfile> {
        val result = executor.executeRaw { api.getMeIndex() }
        return when (result) {
            is ApiResult.Failure -> result
            // A DTO that cannot be mapped is reported as an unknown error.
            is ApiResult.Success -> runCatching { result.data.toProfile() }.fold(
                onSuccess = { value -> ApiResult.Success(value) },
                onFailure = { ApiResult.Failure(ApiError.Unknown()) },
            )
        }
    }
}
