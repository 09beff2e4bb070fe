/*
 * Fetches the authentication list through the injected executor and turns it into a
 * ProfileAuthentication. The outcome is always returned as an ApiResult, even when the mapping
 * step fails.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.AuthListApi
import app.me.remote.toProfileAuthentication
import app.me.wallet.ProfileAuthentication
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

class ProfileAuthenticationRepository @Inject constructor(
    private val api: AuthListApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun loadStatus(): ApiResult<ProfileAuthentication> {
        // A Failure from the call is returned as is. If toProfileAuthentication throws, the caller
        // gets Failure(ApiError.InvalidResponse), so a mapping error never escapes as an
        // exception.
        return when (val r = executor.executeRaw { api.getAuthList() }) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> runCatching { r.data.toProfileAuthentication() }
                .fold(
                    onSuccess = { ApiResult.Success(it) },
                    onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
                )
        }
    }
}
