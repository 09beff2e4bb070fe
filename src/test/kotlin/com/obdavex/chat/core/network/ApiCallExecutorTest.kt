/*
 * Checks that ApiCallExecutor turns each kind of thrown failure into its ApiError. It uses a
 * session double that only counts resets and a connectivity monitor that always reads online. One
 * test shares the resets counter across all assertions, so their order matters: it must still be 0
 * after the timeout, I/O and 500 cases, and 1 after the 401.
 */
package com.obdavex.chat.core.network

import app.connectivity.ConnectivityMonitor
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The failures a request can end in, each mapped to its ApiError; HTTP 401 also ends the session. */
class ApiCallExecutorTest {
    /**
     * Every member of this session double is inert except resetSession, which increments resets so
     * the test can see whether a failure ended the session.
     */
    private class Sessions : SessionRepository {
        var resets = 0
        override val state = MutableStateFlow<SessionState>(SessionState.Unknown)
        override suspend fun token(): String? = null
        override suspend fun initialize() = Unit
        override suspend fun setAuthenticated(token: String, userId: String) = Unit
        override suspend fun resetSession() { resets++ }
        override suspend fun clearSession() = Unit
    }

    private val sessions = Sessions()
    private val executor = ApiCallExecutor(
        object : ConnectivityMonitor { override val onlineFlow = MutableStateFlow(true) },
        sessions,
    )

    /**
     * Builds the exception that a Retrofit suspend call throws for a non-2xx reply, with an empty
     * body, so only the status code varies.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun failuresMapToTheirErrors() = runBlocking {
        // SocketTimeoutException is itself an IOException, yet it must map to Timeout rather than
        // Network.
        assertEquals(ApiResult.Failure(ApiError.Timeout), executor.executeRequest { throw SocketTimeoutException() })
        assertEquals(ApiResult.Failure(ApiError.Network), executor.executeRequest { throw IOException() })
        assertEquals(ApiResult.Failure(ApiError.HttpError(500)), executor.executeRequest { throw httpError(500) })
        assertEquals(0, sessions.resets)
        assertEquals(ApiResult.Failure(ApiError.TokenExpired), executor.executeRequest { throw httpError(401) })
        assertEquals(1, sessions.resets)
        // Unlike executeRequest, execute inspects the envelope: one with null data, here with code
        // 10000, yields InvalidResponse rather than Success.
        assertEquals(
            ApiResult.Failure(ApiError.InvalidResponse),
            executor.execute { ApiEnvelope<String>(code = 10000, data = null) },
        )
    }
}
