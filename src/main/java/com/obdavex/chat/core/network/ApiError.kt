package com.obdavex.chat.core.network

/**
 * Why a request failed, as [ApiCallExecutor] reports it.
 */
sealed interface ApiError {
    /** The server answered with a business code other than success; message is its text. */
    data class Failure(val code: Int, val message: String?) : ApiError

    /** An HTTP error status other than 401. */
    data class HttpError(val code: Int) : ApiError

    /** Any other exception. */
    data class Unknown(val cause: Throwable? = null) : ApiError

    /** The token expired (HTTP 401 or the token-expired body code); a refresh has been started. */
    data object TokenExpired : ApiError

    /** No connection (IOException). */
    data object Network : ApiError

    /** The response could not be read, or a success came with no payload. */
    data object InvalidResponse : ApiError

    /** The request timed out. */
    data object Timeout : ApiError
}
