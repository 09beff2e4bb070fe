/*
 * Turns suspend network calls into ApiResult values through stacked layers: execute calls
 * executeRaw, which calls executeRawResponse, which calls executeRequest. executeRequest turns
 * thrown errors into ApiError kinds, executeRawResponse handles the token-expired body code,
 * executeRaw checks the business code against allowed codes, and execute unwraps the payload. The
 * session is reset in two places: on the token-expired body code and on HTTP 401. Connectivity
 * state is only logged and never changes a result.
 */
package com.obdavex.chat.core.network

import app.connectivity.ConnectivityMonitor
import app.logging.AppLogger
import com.obdavex.chat.core.session.SessionRepository
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.serialization.SerializationException
import retrofit2.HttpException

class ApiCallExecutor @Inject constructor(
    private val connectivity: ConnectivityMonitor,
    private val sessionRepository: SessionRepository,
) {
    /** 通用接口 */
    suspend fun <T : Any> execute(
        successCode: Int = DEFAULT_SUCCESS_CODE,
        block: suspend () -> ApiEnvelope<T>,
    ): ApiResult<T> {
        // A single success code is checked here; a success with a null payload is reported as
        // InvalidResponse, the same result as a SerializationException.
        return when (val result = executeRaw(successCodes = setOf(successCode), block = block)) {
            is ApiResult.Success -> result.data.data?.let { payload ->
                ApiResult.Success(payload)
            } ?: ApiResult.Failure(ApiError.InvalidResponse)
            is ApiResult.Failure -> result
        }
    }

    /**
     * 发起网络请求
     */
    suspend fun <T : AppVersionInfo> executeRaw(
        successCodes: Set<Int> = setOf(DEFAULT_SUCCESS_CODE),
        block: suspend () -> T,
    ): ApiResult<T> {
        // Token expiry is handled one layer down, so code 100101 becomes TokenExpired before the
        // success-code check, even if it is listed in successCodes.
        return when (val result = executeRawResponse(block)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> if (result.data.code in successCodes) {
                // The whole response is returned, so callers of executeRaw still see its code and
                // error fields along with the data.
                result
            } else {
                // The business code failed the success check, so the failure carries that code and
                // the error text from the same response.
                ApiResult.Failure(ApiError.Failure(result.data.code, result.data.error))
            }
        }
    }

    /**
     * 原生请求
     */
    suspend fun <T : AppVersionInfo> executeRawResponse(
        block: suspend () -> T,
    ): ApiResult<T> {
        return when (val result = executeRequest(block)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> if (result.data.code == TOKEN_EXPIRED_CODE) {
                // The reset happens for every caller of this path, whatever success codes they
                // accept.
                sessionRepository.resetSession()
                ApiResult.Failure(ApiError.TokenExpired)
            } else {
                result
            }
        }
    }

    /**
     * Catch order matters: SocketTimeoutException is an IOException, so it must come before the
     * IOException clause, or timeouts would map to Network.
     */
    suspend fun <T : Any> executeRequest(block: suspend () -> T): ApiResult<T> {
        return try {
            val data = block()
            // This log is diagnostic only; a request that completes while the monitor reports
            // offline is still a Success.
            if (!connectivity.onlineFlow.value) {
                AppLogger.debug("Network request succeeded without a validated default network")
            }
            ApiResult.Success(data)
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of falling into the Throwable
            // clause as ApiError.Unknown.
            throw error
        } catch (_: SocketTimeoutException) {
            ApiResult.Failure(ApiError.Timeout)
        } catch (error: HttpException) {
            mapHttpException(error)
        } catch (_: SerializationException) {
            ApiResult.Failure(ApiError.InvalidResponse)
        } catch (_: IOException) {
            // The result is Network whether or not the monitor reports online; the flag only
            // decides whether to log.
            if (connectivity.onlineFlow.value) {
                AppLogger.debug("Network request failed while the default network remained validated")
            }
            ApiResult.Failure(ApiError.Network)
        } catch (error: Throwable) {
            // Any other failure thrown by block is kept inside Unknown, so the cause is not lost.
            ApiResult.Failure(ApiError.Unknown(error))
        }
    }

    private suspend fun <T : Any> mapHttpException(error: HttpException): ApiResult<T> {
        return when (error.code()) {
            // HTTP 401 gets the same session-reset-and-TokenExpired handling as the token-expired body code.
            HTTP_UNAUTHORIZED -> {
                sessionRepository.resetSession()
                ApiResult.Failure(ApiError.TokenExpired)
            }
            else -> ApiResult.Failure(ApiError.HttpError(error.code()))
        }
    }

    /**
     * The first two values are compared with the response body's code field, while
     * HTTP_UNAUTHORIZED is compared with the HTTP status.
     */
    companion object {
        private const val DEFAULT_SUCCESS_CODE = 10000
        private const val TOKEN_EXPIRED_CODE = 100101
        private const val HTTP_UNAUTHORIZED = 401
    }
}
