/*
 * Runs each real-name verification request through the executor and turns the raw response into an
 * ApiResult. Executor failures pass through unchanged; on success each method either pulls one
 * field from the response map or drops the body. The class holds no state between calls, so it
 * does not enforce any order among them.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.RealNameAuthApi
import app.me.remote.toVerification
import app.me.wallet.IdentityVerificationInfo
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

internal class IdentityVerificationRepository @Inject constructor(
    private val api: RealNameAuthApi,
    private val executor: ApiCallExecutor
) {

    suspend fun loadInfo(): ApiResult<IdentityVerificationInfo> {
        return when (val statusResult = executor.executeRaw { api.getRealNameStatus() }) {
            is ApiResult.Failure -> statusResult
            is ApiResult.Success -> {
                // A successful response without a map becomes Failure(InvalidResponse), the same
                // error used for a blank URL or token, so callers cannot tell these cases apart.
                val data = statusResult.data.map ?: return ApiResult.Failure(ApiError.InvalidResponse)
                ApiResult.Success(data.toVerification())
            }
        }
    }

    suspend fun requestDiditUrl(): ApiResult<String> {
        return when (val diditResult = executor.executeRaw { api.getDiditAuthUrl() }) {
            is ApiResult.Failure -> diditResult
            is ApiResult.Success -> {
                // A null map and a null authUrl both become an empty string through orEmpty, so
                // they end in the same InvalidResponse as a whitespace-only URL.
                val url = diditResult.data.map?.authUrl.orEmpty()
                if (url.isBlank()) {
                    ApiResult.Failure(ApiError.InvalidResponse)
                } else {
                    ApiResult.Success(url)
                }
            }
        }
    }

    suspend fun requestMainlandToken(
        name: String,
        idNumber: String,
        authInit: String,
        nation: String,
        idType: String
    ): ApiResult<String> {
        return when (
            val validateResult = executor.executeRaw {
                api.validateRealName(
                    name,
                    idNumber,
                    authInit,
                    nation,
                    idType
                )
            }
        ) {
            is ApiResult.Failure -> validateResult
            is ApiResult.Success -> {
                // A null map, a null token or a whitespace-only token all yield InvalidResponse;
                // only a non-blank token is returned.
                val token = validateResult.data.map?.token.orEmpty()
                if (token.isBlank()) {
                    ApiResult.Failure(ApiError.InvalidResponse)
                } else {
                    ApiResult.Success(token)
                }
            }
        }
    }

    suspend fun saveSelection(nation: String, idType: String): ApiResult<Unit> {
        val result = executor.executeRaw { api.saveNationAndIdType(nation, idType) }
        return result.toUnitResult()
    }

    suspend fun submitResult(token: String, authVerify: String): ApiResult<Unit> {
        // Only this call passes successCodes to the executor, built from the two companion
        // constants; the response body is then dropped.
        val result = executor.executeRaw(
            successCodes = setOf(IGNORED_CODE_FIRST, IGNORED_CODE_SECOND)
        ) {
            api.fakeRealNameAuth(token, authVerify, AUTH_VERIFY_TYPE)
        }
        return result.toUnitResult()
    }

    /**
     * Replaces any success payload with Unit so that callers see only whether the call succeeded,
     * while a Failure keeps its original error.
     */
    private fun <T> ApiResult<T>.toUnitResult(): ApiResult<Unit> {
        return when (this) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> this
        }
    }

    companion object {
        private const val IGNORED_CODE_FIRST = 1000
        private const val IGNORED_CODE_SECOND = 10000
        /**
         * Sent as the third argument of every fakeRealNameAuth call, since submitResult offers no
         * parameter to change it.
         */
        private const val AUTH_VERIFY_TYPE = 1
    }
}
