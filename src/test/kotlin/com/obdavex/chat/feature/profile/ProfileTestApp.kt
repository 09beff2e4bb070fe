package com.obdavex.chat.feature.profile

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.connectivity.AndroidConnectivityMonitor
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.ObjectStorageApi
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.AppVersionInfo
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.EncryptedTokenStore
import com.obdavex.chat.core.session.TestAndroidKeyStore
import com.obdavex.chat.feature.profile.data.EditProfileRepository
import com.obdavex.chat.feature.profile.data.ProfileAssetRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import profile.data.remote.ProfileAssetApi
import profile.data.remote.UserInfoApi
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The app's network, session and media classes joined the way the committed Dagger factories join
 * them, against the server replacement; sign-in goes through the server's auth routes.
 */
internal class ProfileTestApp(private val context: Context) {
    private interface AuthApi {
        @GET("auth/sendCode")
        suspend fun sendCode(@Query("username") username: String): LoginReply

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

    val server: LocalServer = LocalServer.shared()
    private val process = Job()
    val sessions: DefaultSessionRepository
    val executor: ApiCallExecutor
    val retrofit: retrofit2.Retrofit
    val imageUploader: ObjectStorageImageUploader

    init {
        TestAndroidKeyStore.install()
        val store = PreferenceDataStoreFactory.create(
            scope = CoroutineScope(Dispatchers.IO + process),
            produceFile = { context.preferencesDataStoreFile("app_preferences") },
        )
        val cipher = AndroidKeystoreTokenCipher()
        sessions = DefaultSessionRepository(
            EncryptedTokenStore(
                DataStoreStringStorage(store, UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))),
                cipher,
            ),
        )
        val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, Metadata(context.packageName)), Utf8Interceptor())
        val json = NetworkModule.provideJson()
        retrofit = NetworkModule.provideMainApiRetrofit(NetworkModule.provideEnvironmentConfig(), client, json)
        executor = ApiCallExecutor(AndroidConnectivityMonitor(context, CoroutineScope(process)), sessions)
        imageUploader = ObjectStorageImageUploader(
            NetworkModule.provideBaseHttpClient(Utf8Interceptor()), retrofit.create(ObjectStorageApi::class.java), executor, json,
            ImageUploadPreparer(context),
        )
    }

    fun assetRepository() = ProfileAssetRepository(retrofit.create(ProfileAssetApi::class.java), executor, imageUploader)

    fun editRepository() = EditProfileRepository(retrofit.create(UserInfoApi::class.java), executor, imageUploader)

    /** Signs in (a new account for a new address) and returns the user number. */
    suspend fun signIn(email: String): String {
        val auth = retrofit.create(AuthApi::class.java)
        executor.executeRaw { auth.sendCode(email) }
        val reply = (executor.executeRaw { auth.login(email, server.sentCode(email)) } as ApiResult.Success).data
        val userNum = reply.data!!["userNum"]!!.jsonPrimitive.content
        sessions.setAuthenticated(reply.info!!, userNum)
        return userNum
    }

    /** A small JPEG in the app's cache, as a file URI. */
    fun photo(name: String): String {
        val file = File(context.cacheDir, "$name.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file).toString()
    }

    fun close() = process.cancel()
}

/** Runs the main looper (where viewModelScope resumes) until [done] holds. */
internal fun awaitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
