package com.obdavex.chat.core.payment

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.DefaultAppPreferences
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
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Session, preferences and the main API against the server replacement, wired as the app's
 * network module and the core factories do.
 */
class PaymentRig(val context: Context) {
    val server: LocalServer = LocalServer.shared()
    val process = Job()
    val scope = CoroutineScope(Dispatchers.IO + process)

    private class Metadata(override val packageName: String) : RequestMetadata {
        override val platform = "android"
        override val channel = "google"
        override val versionCode = 103000L
        override val appId = "app-id"
        override val osVersion = "15"
        override val pushToken = ""
        override val localeTag = "en"
        override val attributionInfo = ""
        override val installationId = "device-payment"
    }

    private val store = PreferenceDataStoreFactory.create(scope = scope, produceFile = { context.preferencesDataStoreFile("app_preferences") })
    private val migration = run {
        TestAndroidKeyStore.install()
        UniAppStorageMigration(store, AndroidKeystoreTokenCipher(), DCloudUniAppStorageReader(context))
    }
    val preferences = DefaultAppPreferences(store, migration)
    val sessions = DefaultSessionRepository(
        EncryptedTokenStore(DataStoreStringStorage(store, migration), AndroidKeystoreTokenCipher()),
    ).also { runBlocking { it.initialize() } }
    /** Every request the app sent, as it went out. */
    val sent = java.util.concurrent.CopyOnWriteArrayList<okhttp3.Request>()
    private val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, Metadata(context.packageName)), Utf8Interceptor())
        .newBuilder().addNetworkInterceptor { chain -> chain.proceed(chain.request().also(sent::add)) }.build()
    val retrofit: Retrofit = NetworkModule.provideMainApiRetrofit(NetworkModule.provideEnvironmentConfig(), client, NetworkModule.provideJson())
    /** The device is online: its default network has validated internet. */
    val connectivity: app.connectivity.ConnectivityMonitor = run {
        val manager = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        org.robolectric.Shadows.shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        AndroidConnectivityMonitor(context, scope)
    }
    val executor = ApiCallExecutor(connectivity, sessions)

    private interface SignInApi {
        @GET("auth/sendCode")
        suspend fun sendCode(@Query("username") username: String): ApiEnvelope<JsonObject>

        @GET("auth/login")
        suspend fun login(@Query("username") username: String, @Query("code") code: String): LoginReply
    }

    @Serializable
    private data class LoginReply(
        override val code: Int,
        override val error: String? = null,
        val info: String? = null,
        val data: JsonObject? = null,
    ) : AppVersionInfo

    /** Signs an account in on the server and in the session; returns its userNum. */
    fun signIn(email: String): String = runBlocking {
        val api = retrofit.create(SignInApi::class.java)
        api.sendCode(email)
        val reply = api.login(email, server.sentCode(email))
        val userNum = reply.data!!["userNum"]!!.jsonPrimitive.content
        sessions.setAuthenticated(token = reply.info!!, userId = userNum)
        userNum
    }
}
