/*
 * Sends a push registration id to the server through PushApi, running the call via
 * ApiCallExecutor. A success payload is dropped so callers get ApiResult<Unit>, and failures are
 * passed through unchanged.
 */
package com.obdavex.chat.app.push.data

import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject
import remote.PushApi
import com.obdavex.chat.core.network.ApiResult

class PushRegistrationRepository @Inject constructor(
    private val api: PushApi,
    private val executor: ApiCallExecutor,
) : PushRegistrationService {
    override suspend fun update(registrationId: String): ApiResult<Unit> {
        return when (val result = executor.execute {
            api.registerToken(registrationId)
        }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }

    }
}
