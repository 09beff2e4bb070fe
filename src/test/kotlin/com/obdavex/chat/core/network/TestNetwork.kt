package com.obdavex.chat.core.network

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.attribution.AttributionPurchase
import com.obdavex.chat.core.attribution.AttributionReporter
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.ObjectStorageApi
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.DefaultAppPreferences
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.EncryptedTokenStore
import com.obdavex.chat.core.session.TestAndroidKeyStore
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import push.PushClient
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The core network stack as NetworkModule builds it, pointed at the server replacement, with the
 * session and preferences kept in the app's DataStore (opened in a scope that [process] owns). The push client and the attribution reporter under the
 * request metadata are plain test doubles; sent records each request as it leaves.
 */
open class TestNetwork(private val context: Context, val process: Job = Job()) {
    val server: LocalServer = LocalServer.shared()
    val scope = CoroutineScope(Dispatchers.IO + process)
    val store = PreferenceDataStoreFactory.create(scope = scope, produceFile = { context.preferencesDataStoreFile("app_preferences") })
    private val cipher = AndroidKeystoreTokenCipher().also { TestAndroidKeyStore.install() }
    val migration = UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))
    val tokens = EncryptedTokenStore(DataStoreStringStorage(store, migration), cipher)
    val sessions = DefaultSessionRepository(tokens)
    val preferences by lazy { DefaultAppPreferences(store, migration) }
    val sent = CopyOnWriteArrayList<Request>()
    val json = NetworkModule.provideJson()
    val environment = NetworkModule.provideEnvironmentConfig()
    val baseClient = NetworkModule.provideBaseHttpClient(Utf8Interceptor())
    val metadata: RequestMetadata = AppClientInfo(context, AndroidAppLocaleManager(), Push, Attribution)
    val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, metadata), Utf8Interceptor())
        .newBuilder().addNetworkInterceptor { chain -> chain.proceed(chain.request().also(sent::add)) }.build()
    val retrofit = NetworkModule.provideMainApiRetrofit(environment, client, json)
    val api: TestApi = retrofit.create(TestApi::class.java)
    val executor = ApiCallExecutor(AndroidConnectivityMonitor(context, CoroutineScope(process)), sessions)

    /** The media uploader as the media module builds it. */
    val imageUploader by lazy {
        ObjectStorageImageUploader(baseClient, retrofit.create(ObjectStorageApi::class.java), executor, json, ImageUploadPreparer(context))
    }

    /** Signs in by e-mail code, as the sign-in screen does, and stores the session. */
    open suspend fun signIn(email: String): String {
        val reply = login(email)
        sessions.setAuthenticated(token = reply.info!!, userId = reply.data.toString())
        return reply.info
    }

    /** Signs in (a new account for a new address), keeps the user number as the session's user; returns it. */
    suspend fun signInNumber(email: String): String {
        val reply = login(email)
        val userNum = reply.data!!["userNum"]!!.jsonPrimitive.content
        sessions.setAuthenticated(token = reply.info!!, userId = userNum)
        return userNum
    }

    private suspend fun login(email: String): LoginReply {
        executor.execute { api.sendCode(email) }
        return (executor.executeRaw { api.login(email, server.sentCode(email)) } as ApiResult.Success).data
    }

    /** A small JPEG in the app's cache, as a file URI. */
    fun photo(name: String): String {
        val file = File(context.cacheDir, "$name.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file).toString()
    }

    fun close() = process.cancel()

    /** Routes of the app's API, declared here as the feature APIs declare theirs. */
    interface TestApi {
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
    data class LoginReply(
        override val code: Int,
        override val error: String? = null,
        val info: String? = null,
        val data: JsonObject? = null,
    ) : AppVersionInfo

    private object Push : PushClient {
        override val registrationIds = MutableStateFlow<String?>("push-registration-1")

        override fun initialize() = Unit
    }

    private object Attribution : AttributionReporter {
        override fun getToken() = "attribution-1"

        override suspend fun report(p0: AttributionPurchase): Unit = Unit

        override suspend fun clear(): Unit = Unit

        override suspend fun refresh(): Unit = Unit
    }
}

/** Runs the main looper (where view models resume) until [done] holds, or fails after [timeoutMs]. */
fun awaitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs the main looper (where view models continue after each reply) until [value] gives non-null. */
fun <T : Any> awaitMain(what: String = "condition", timeoutMs: Long = 15_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

private val http = OkHttpClient()

/** Posts a form straight to the server, as a signed-in (token) or anonymous client; gives the reply. */
internal fun LocalServer.post(path: String, token: String?, vararg fields: Pair<String, String>, prefix: String = "/app/api/"): JsonObject =
    http.newCall(
        Request.Builder()
            .url(origin() + prefix + path)
            .apply { if (token != null) header("token", token) }
            .post(FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build())
            .build(),
    ).execute().use { NetworkModule.provideJson().parseToJsonElement(it.body.string()).jsonObject }

private interface FeaturedMemberConditions {
    @GET("user/info/update")
    suspend fun update(@Query("gender") gender: String, @Query("avatar") avatar: String): ApiEnvelope<JsonObject>

    @GET("user/auth/avatarFaceAuthToken")
    suspend fun faceToken(): ApiEnvelope<JsonObject>

    @GET("user/auth/realname/avatarFaceAuth")
    suspend fun faceAuth(@Query("token") token: String, @Query("authVerify") verify: String): ApiEnvelope<JsonObject>
}

/** The signed-in user meets the server's featured-member conditions: a woman with a verified avatar. */
suspend fun TestNetwork.meetFeaturedMemberConditions() {
    val conditions = retrofit.create(FeaturedMemberConditions::class.java)
    conditions.update("G", "https://service.example/avatar.jpg")
    conditions.faceAuth(conditions.faceToken().data!!["token"]!!.jsonPrimitive.content, "liveness-ok")
}
