/*
 * Builds the sign-in stack the way the app's component wires it, on top of one TestNetwork. The
 * session repository, the executor, the IM Retrofit and the request metadata all feed
 * AuthRepositoryFactory. Tests read sent codes through server and build view models from
 * repository, appConfig and requestStore. They call close when done.
 */
package com.obdavex.chat.feature.auth

import android.content.Context
import app.config.AppConfig
import app.config.AppConfigRepository
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.network.AppClientInfo
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.feature.auth.data.AuthRepository
import com.obdavex.chat.feature.auth.data.AuthRepositoryFactory
import com.obdavex.chat.feature.auth.data.AuthRequestStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import okhttp3.OkHttpClient
import push.PushClient
import retrofit2.Retrofit

/**
 * The sign-in stack as the app's component wires it (network module, session, executor, the
 * repository's Dagger factory), pointed at the server replacement.
 */
class AuthRig(val context: Context) {
    private val net = TestNetwork(context)
    private val process = net.process
    val server: LocalServer = net.server
    /**
     * Initialized eagerly and blocking, so the session state is loaded before any view model or
     * repository call reads it.
     */
    val sessions: DefaultSessionRepository = net.sessions.also { runBlocking { it.initialize() } }
    val client: OkHttpClient = net.client
    val mainRetrofit: Retrofit = net.retrofit
    /**
     * The auth API service at repository is created from this second Retrofit, not from
     * mainRetrofit.
     */
    val imRetrofit: Retrofit = NetworkModule.provideImApiRetrofit(net.environment, client, net.json)
    val executor = net.executor
    private val metadata: RequestMetadata = AppClientInfo(context, AndroidAppLocaleManager(), NoPush, NoOpAttributionReporter.INSTANCE)

    /**
     * A push client whose registration id stays null and whose initialize does nothing, so the
     * request metadata is built without any push SDK.
     */
    private object NoPush : PushClient {
        override val registrationIds = MutableStateFlow<String?>(null)

        override fun initialize() = Unit
    }

    /** What the start screen stores from the login init: the customer-service account among it. */
    val appConfig = AppConfigRepository().apply {
        // customerServiceUserNum 100000 is the number the restricted-account test later expects in
        // the appeal event.
        setConfig(AppConfig(customerServiceUserNum = "100000", isAbroad = true, showAbroadPhoneLogin = true, showGoogle = true, showWeixin = true))
    }
    val requestStore = AuthRequestStore()

    val repository: AuthRepository = AuthRepositoryFactory.newInstance(
        app.di6.NetworkModule.provideApiService(imRetrofit), executor, metadata, sessions, appConfig, NoOpAttributionReporter.INSTANCE,
    )

    /** Collects a view model's one-shot events on the main thread. */
    fun <T> collect(events: Flow<T>): MutableList<T> {
        // A thread-safe list, because the collector appends on the main dispatcher while tests
        // poll it through awaitMain.
        val out = java.util.concurrent.CopyOnWriteArrayList<T>()
        // Parented by the network's process job, so cancelling that job also stops these
        // collectors.
        CoroutineScope(Dispatchers.Main.immediate + process).launch { events.collect { out += it } }
        return out
    }

    fun close() = net.close()
}

