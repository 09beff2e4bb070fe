package com.obdavex.chat.core.network

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.EncryptedTokenStore
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.core.session.TestAndroidKeyStore
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import localserver.LocalServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Job 2: calls to the server replacement carry the app's headers, and each reply envelope becomes
 * a Success or the matching ApiError (server code and text, expired token).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ApiCallJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Routes of the app's API, declared here as the feature APIs declare theirs. */
    private interface Api {
        @GET("system/nation")
        suspend fun nations(): ApiEnvelope<JsonObject>

        @GET("auth/sendCode")
        suspend fun sendCode(@Query("username") username: String): ApiEnvelope<JsonObject>

        @GET("auth/login")
        suspend fun login(@Query("username") username: String, @Query("code") code: String): LoginReply

        @GET("user/userInfo")
        suspend fun userInfo(): ApiEnvelope<JsonObject>
    }

    @Serializable
    private data class LoginReply(
        override val code: Int,
        override val error: String? = null,
        val info: String? = null,
        val data: JsonObject? = null,
    ) : AppVersionInfo

    private class Metadata(override val packageName: String) : RequestMetadata {
        override val platform = "android"
        override val channel = "gn-xiaomi"
        override val versionCode = 103000L
        override val appId = "app-id"
        override val osVersion = "15"
        override val pushToken = ""
        override val localeTag = "ru"
        override val attributionInfo = "attribution-1"
        override val installationId = "device-1"
    }

    @Test
    fun requestsCarryHeadersAndEnvelopesMapToResults() = runBlocking {
        TestAndroidKeyStore.install()
        val server = LocalServer.shared()
        val process = Job()
        val store = PreferenceDataStoreFactory.create(
            scope = CoroutineScope(Dispatchers.IO + process),
            produceFile = { context.preferencesDataStoreFile("app_preferences") },
        )
        val cipher = AndroidKeystoreTokenCipher()
        val sessions = DefaultSessionRepository(
            EncryptedTokenStore(
                DataStoreStringStorage(store, UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))),
                cipher,
            ),
        )
        sessions.initialize()
        val sent = CopyOnWriteArrayList<Request>()
        val client = NetworkModule.provideLoggingHttpClient(
            AppHeadersInterceptor(sessions, Metadata(context.packageName)),
            Utf8Interceptor(),
        ).newBuilder().addNetworkInterceptor { chain -> chain.proceed(chain.request().also(sent::add)) }.build()
        val environment = NetworkModule.provideEnvironmentConfig()
        assertEquals(server.origin() + "/app/api/", environment.mainApiBaseUrl.toString())
        val api = NetworkModule.provideMainApiRetrofit(environment, client, NetworkModule.provideJson())
            .create(Api::class.java)
        val executor = ApiCallExecutor(AndroidConnectivityMonitor(context, CoroutineScope(process)), sessions)

        assertTrue(executor.execute { api.nations() } is ApiResult.Success)
        val headers = sent.last().headers
        assertEquals("", headers["token"])
        assertEquals("ru", headers["Accept-Language"])
        assertEquals("android", headers["platform"])
        assertEquals("gn-xiaomi", headers["appChannel"])
        assertEquals("103000", headers["appVersionCode"])
        assertEquals("device-1", headers["deviceId"])
        assertEquals(context.packageName, headers["packageName"])

        // A signed-in route without a session answers "token expired": NoOp, and the session is a guest.
        assertEquals(ApiResult.Failure(ApiError.NoOp), executor.execute { api.userInfo() })
        assertEquals(SessionState.Guest, sessions.state.value)

        val email = "job2@example.com"
        executor.execute { api.sendCode(email) }
        assertEquals(
            ApiResult.Failure(ApiError.Failure(100004, "wrong or expired verification code")),
            executor.executeRaw { api.login(email, "000000x") },
        )
        val login = executor.executeRaw { api.login(email, server.sentCode(email)) }
        val reply = (login as ApiResult.Success).data
        sessions.setAuthenticated(token = reply.info!!, userId = reply.data.toString())
        assertTrue(executor.execute { api.userInfo() } is ApiResult.Success)
        assertEquals(reply.info, sent.last().headers["token"])
        process.cancelAndJoin()
    }
}
