/*
 * Sends real requests from TestNetwork's Retrofit API through ApiCallExecutor to the local server,
 * under Robolectric so the context, DataStore and keystore work. One test walks a single ordered
 * flow. It initializes the session, makes an anonymous call and inspects the headers captured in
 * network.sent, then calls a signed-in route as a guest. Next it fails a login, signs in, and
 * checks that the stored token and an unchanged device id go out. Finally it cancels the process
 * job, which ends the DataStore and connectivity scopes tied to it.
 */
package com.obdavex.chat.core.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.session.SessionState
import java.util.Locale
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Calls to the server replacement carry the app's headers, and each reply envelope becomes
 * a Success or the matching ApiError (server code and text, expired token).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ApiCallJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun requestsCarryHeadersAndEnvelopesMapToResults() = runBlocking {
        val network = TestNetwork(context)
        val api = network.api
        val executor = network.executor
        network.sessions.initialize()
        // The base URL must be the local server's origin plus /app/api/, or none of the calls
        // below would reach it.
        assertEquals(network.server.origin() + "/app/api/", network.environment.mainApiBaseUrl.toString())

        assertTrue(executor.execute { api.nations() } is ApiResult.Success)
        val headers = network.sent.last().headers
        // Before sign-in the token header is sent but empty.
        assertEquals("", headers["token"])
        assertEquals(Locale.getDefault().toLanguageTag(), headers["Accept-Language"])
        assertEquals("android", headers["platform"])
        assertEquals("gn-xiaomi", headers["appChannel"])
        assertEquals("103000", headers["appVersionCode"])
        assertEquals("attribution-1", headers["tenjinAnalyticsInstallationId"])
        assertEquals(context.packageName, headers["packageName"])
        // The device id has no fixed value, so it is kept here to check that sign-in does not
        // change it.
        val deviceId = headers["deviceId"].orEmpty()
        assertTrue(deviceId.isNotEmpty())

        // A signed-in route without a session answers "token expired": TokenExpired, and the session is a guest.
        assertEquals(ApiResult.Failure(ApiError.TokenExpired), executor.execute { api.userInfo() })
        assertEquals(SessionState.Guest, network.sessions.state.value)

        val email = "job2@example.com"
        executor.execute { api.sendCode(email) }
        // Login goes through executeRaw because its reply type is LoginReply, not ApiEnvelope; the
        // server's error code and text come back together as ApiError.Failure.
        assertEquals(
            ApiResult.Failure(ApiError.Failure(100004, "wrong or expired verification code")),
            executor.executeRaw { api.login(email, "000000x") },
        )
        val token = network.signIn(email)
        assertTrue(executor.execute { api.userInfo() } is ApiResult.Success)
        assertEquals(token, network.sent.last().headers["token"])
        assertEquals(deviceId, network.sent.last().headers["deviceId"])
        network.process.cancelAndJoin()
    }
}
