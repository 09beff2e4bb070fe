package com.obdavex.chat.feature.settings

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.AppVersionInfo
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.EncryptedTokenStore
import com.obdavex.chat.core.session.TestAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's network wiring as NetworkModule and the committed factories build it (headers, session,
 * executor), pointed at the server replacement, plus sign-in for the settings and report tests.
 */
internal class TestBackend(context: Context) {
    val server: LocalServer = LocalServer.shared()
    private val process = Job()
    val sessions: DefaultSessionRepository
    val retrofit: Retrofit
    val executor: ApiCallExecutor
    private val calls: Calls

    /** Routes the tests need before the screens run: signing in, and blocking a user from a profile. */
    private interface Calls {
        @GET("auth/sendCode")
        suspend fun sendCode(@Query("username") username: String): ApiEnvelope<JsonObject>

        @GET("auth/login")
        suspend fun login(@Query("username") username: String, @Query("code") code: String): LoginReply

        @FormUrlEncoded
        @POST("user/other/rejected/toggle")
        suspend fun toggleBlock(@Field("otherUserNum") otherUserNum: String): ApiEnvelope<JsonObject>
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
        override val channel = "test"
        override val versionCode = 103000L
        override val appId = "app-id"
        override val osVersion = "15"
        override val pushToken = ""
        override val localeTag = "en"
        override val attributionInfo = ""
        override val installationId = "device-1"
    }

    init {
        TestAndroidKeyStore.install()
        val scope = CoroutineScope(Dispatchers.IO + process)
        val store = PreferenceDataStoreFactory.create(scope = scope, produceFile = { context.preferencesDataStoreFile("app_preferences") })
        val cipher = AndroidKeystoreTokenCipher()
        sessions = DefaultSessionRepository(
            EncryptedTokenStore(DataStoreStringStorage(store, UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))), cipher),
        )
        runBlocking { sessions.initialize() }
        val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, Metadata(context.packageName)), Utf8Interceptor())
        retrofit = NetworkModule.provideMainApiRetrofit(NetworkModule.provideEnvironmentConfig(), client, NetworkModule.provideJson())
        executor = ApiCallExecutor(AndroidConnectivityMonitor(context, scope), sessions)
        calls = retrofit.create(Calls::class.java)
    }

    /** Creates (or finds) the account of email on the server and signs this session in; gives its user number. */
    fun signIn(email: String): String = runBlocking {
        calls.sendCode(email)
        val reply = calls.login(email, server.sentCode(email))
        val userNum = reply.data!!["userNum"]!!.jsonPrimitive.content
        sessions.setAuthenticated(token = reply.info!!, userId = userNum)
        userNum
    }

    fun block(otherUserNum: String) = runBlocking { calls.toggleBlock(otherUserNum) }

    fun close() = process.cancel()
}

/** Runs the main looper (where view models resume) until condition holds, or fails after a few seconds. */
internal fun awaitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (!condition()) {
        assertTrue("condition not met in time", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
