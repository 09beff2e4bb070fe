/*
 * Fetches the IM access token through the API executor, passing failures through unchanged and
 * turning a success into a non-blank token string.
 */
package com.obdavex.chat.app.im

import app.chat.remote.ChatApi
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject
import javax.inject.Singleton
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

/** 拉取 IM token。 */
@Singleton
class ImTokenRepository @Inject constructor(
    private val api: ChatApi,
    private val executor: ApiCallExecutor,
) {
    /** 拉取 IM access token；空 token 按失败处理。 */
    suspend fun loadImToken(): ApiResult<String> =
        when (val result = executor.execute { api.imToken() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // Null, empty or whitespace-only tokens, such as "  ", become null here.
                val token = result.data.token?.takeIf { it.isNotBlank() }
                // A successful call without a usable token is reported as an invalid response.
                if (token == null) ApiResult.Failure(ApiError.InvalidResponse)
                else ApiResult.Success(token)
            }
        }
}
