package com.obdavex.chat.feature.message

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.room.Room
import app.chat.im.ConnectionState
import app.connectivity.ConnectivityMonitor
import app.lifecycle.ActiveFlowHolder
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.im.ImConversationManager
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.im.ImMessageManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.internal.local.RoomImStore
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf
import retrofit2.http.GET
import retrofit2.http.Query

/** Signs in and returns the account's number; user/home views a profile, as the profile screen does. */
internal interface TestUserApi {
    @GET("user/userInfo")
    suspend fun userInfo(): ApiEnvelope<JsonObject>

    @GET("user/home")
    suspend fun home(@Query("userNum") userNum: String): ApiEnvelope<JsonObject>
}

internal suspend fun TestNetwork.signInAs(email: String): String {
    signIn(email)
    val api = retrofit.create(TestUserApi::class.java)
    val info = executor.execute { api.userInfo() } as ApiResult.Success
    return info.data["userNum"]!!.jsonPrimitive.content
}

/** Runs the main looper, its clock moving with real time, until the condition holds (the ViewModels work on viewModelScope). */
internal fun awaitMain(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not met")
}

/** The IM stack of one account, wired as the component wires it; open() signs it in to the IM socket. */
internal class ImTestDevice(context: Context, scope: CoroutineScope) {
    private val json = NetworkModule.provideJson()
    private val metadata = object : RequestMetadata {
        override val platform = "android"; override val channel = "test"; override val versionCode = 103000L
        override val appId = "test"; override val packageName = "com.obdavex.chat"; override val osVersion = "15"
        override val pushToken = ""; override val localeTag = "en"; override val attributionInfo = ""; override val installationId = "test"
    }
    private val online = object : ConnectivityMonitor { override val onlineFlow = MutableStateFlow(true) }
    private val foreground = object : ActiveFlowHolder { override val activeFlow = MutableStateFlow(true) }
    private val policy = ImConnectionPolicy()
    val connection = ImConnectionManager(OkHttpClient(), EnvironmentConfig.instance, online, foreground, ImProtocolCodec(json), policy, ImConnectionKeepAlive(), scope)
    val database: ImDatabase = Room.inMemoryDatabaseBuilder(context, ImDatabase::class.java).build()
    private val store = RoomImStore(database, database.messageDao())
    val messages = ImMessageManager(connection, ImProtocolCodec(json), metadata, policy, store, scope)
    val coordinator = ImCoordinator(connection, messages, ImConversationManager(connection, ImProtocolCodec(json), metadata, policy, store, scope))

    suspend fun open(sign: String, userId: String) {
        coordinator.initialize()
        coordinator.openSession(sign, userId)
        withTimeout(15_000) { connection.state.first { it == ConnectionState.Ready } }
    }
}
