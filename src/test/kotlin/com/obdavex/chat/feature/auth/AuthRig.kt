package com.obdavex.chat.feature.auth

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.config.AppConfig
import app.config.AppConfigRepository
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.EncryptedTokenStore
import com.obdavex.chat.core.session.TestAndroidKeyStore
import com.obdavex.chat.feature.auth.data.AuthRepository
import com.obdavex.chat.feature.auth.data.AuthRepositoryFactory
import com.obdavex.chat.feature.auth.data.AuthRequestStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * The sign-in stack as the app's component wires it (network module, session, executor, the
 * repository's Dagger factory), pointed at the server replacement.
 */
class AuthRig(val context: Context) {
    val server: LocalServer = LocalServer.shared()
    private val process = Job()

    private class Metadata(override val packageName: String) : RequestMetadata {
        override val platform = "android"
        override val channel = "google"
        override val versionCode = 103000L
        override val appId = "app-id"
        override val osVersion = "15"
        override val pushToken = ""
        override val localeTag = "en"
        override val attributionInfo = ""
        override val installationId = "device-auth"
    }

    private val metadata = Metadata(context.packageName)

    val sessions: DefaultSessionRepository = run {
        TestAndroidKeyStore.install()
        val store = PreferenceDataStoreFactory.create(
            scope = CoroutineScope(Dispatchers.IO + process),
            produceFile = { context.preferencesDataStoreFile("app_preferences") },
        )
        val cipher = AndroidKeystoreTokenCipher()
        DefaultSessionRepository(
            EncryptedTokenStore(
                DataStoreStringStorage(store, UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))),
                cipher,
            ),
        ).also { runBlocking { it.initialize() } }
    }

    val client: OkHttpClient = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, metadata), Utf8Interceptor())
    private val environment = NetworkModule.provideEnvironmentConfig()
    val imRetrofit: Retrofit = NetworkModule.provideImApiRetrofit(environment, client, NetworkModule.provideJson())
    val mainRetrofit: Retrofit = NetworkModule.provideMainApiRetrofit(environment, client, NetworkModule.provideJson())
    val executor = ApiCallExecutor(AndroidConnectivityMonitor(context, CoroutineScope(process)), sessions)

    /** What the start screen stores from the login init: the customer-service account among it. */
    val appConfig = AppConfigRepository().apply {
        setConfig(AppConfig(customerServiceUserNum = "100000", isAbroad = true, showAbroadPhoneLogin = true, showGoogle = true, showWeixin = true))
    }
    val requestStore = AuthRequestStore()

    val repository: AuthRepository = AuthRepositoryFactory.newInstance(
        app.di6.NetworkModule.provideApiService(imRetrofit), executor, metadata, sessions, appConfig, NoOpAttributionReporter.INSTANCE,
    )

    /** Collects a view model's one-shot events on the main thread. */
    fun <T> collect(events: Flow<T>): MutableList<T> {
        val out = java.util.concurrent.CopyOnWriteArrayList<T>()
        CoroutineScope(Dispatchers.Main.immediate + process).launch { events.collect { out += it } }
        return out
    }

    fun close() = process.cancel()
}

/** Runs the main looper (where view models continue after each reply) until [value] gives non-null. */
fun <T : Any> awaitMain(what: String, value: () -> T?): T {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
    throw AssertionError()
}
