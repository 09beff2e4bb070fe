package com.obdavex.chat.feature.me

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.me.remote.AuthListApi
import app.me.remote.AvatarAuthApi
import app.me.remote.RealNameAuthApi
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.ObjectStorageApi
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.me.data.AvatarVerificationRepositoryFactory
import com.obdavex.chat.feature.me.data.IdentityVerificationRepositoryFactory
import com.obdavex.chat.feature.me.data.ProfileAuthenticationRepositoryFactory
import com.obdavex.chat.feature.me.data.liveness.TelroniaLivenessClient
import com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelFactory
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarContent
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarEffect
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModelFactory
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityContent
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationEvent
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationStep
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelFactory
import com.obdavex.chat.feature.pulse.awaitUntil
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 7: the verification hub, avatar and identity verification read their status from the server,
 * and starting liveness (as the routes start it, with the view model's scene type or token) reaches
 * the SDK, whose "library failed to load" answer the view models hand to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VerificationJobTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val net = TestNetwork(context)
    private val collectors = CoroutineScope(Dispatchers.Main.immediate)
    private val sdkFailure = "so库加载失败"

    @After
    fun close() {
        collectors.cancel()
        net.process.cancel()
    }

    private inline fun <reified T> api(): T = net.retrofit.create(T::class.java)

    @Test
    fun statusComesFromTheServerAndLivenessShowsTheSdksFailure() = runBlocking<Unit> {
        net.signIn("verify-job@example.com")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val hub = ProfileAuthenticationViewModelFactory.newInstance(ProfileAuthenticationRepositoryFactory.newInstance(api<AuthListApi>(), net.executor))
        hub.refresh()
        awaitUntil { net.sent.any { it.url.encodedPath.endsWith("user/auth/list") } && hub.uiState.value.let { !it.isAvatarVerified && !it.isIdentityVerified } }

        // Avatar: with an avatar on the profile the server offers scene type 1, and the guide shows.
        val picture = File(context.cacheDir, "face.png").apply {
            outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val uploader = ObjectStorageImageUploader(net.baseClient, api<ObjectStorageApi>(), net.executor, net.json, ImageUploadPreparer(context))
        assertTrue(uploader.upload(Uri.fromFile(picture).toString(), ObjectStorageUploadType.Avatar) is ApiResult.Success)
        val avatar = AvatarVerificationViewModelFactory.newInstance(AvatarVerificationRepositoryFactory.newInstance(api<AvatarAuthApi>(), net.executor))
        val avatarEffects = CopyOnWriteArrayList<AvatarEffect>()
        collectors.launch { avatar.events.collect { avatarEffects += it } }
        avatar.refreshEntry()
        awaitUntil { avatar.uiStateFlow.value.content == AvatarContent.Guide }
        val sceneType = avatar.consumeResult()!!
        avatar.onLivenessResult(TelroniaLivenessClient.startLivenessWithLocale(activity, sceneType, Locale.US)!!)
        awaitUntil { avatarEffects.isNotEmpty() }
        assertEquals(listOf(AvatarEffect.ShowStartFailure(sdkFailure)), avatarEffects)
        assertFalse(avatar.uiStateFlow.value.isStarting)

        // Identity: the saved country and document lead to the mainland step, whose liveness fails.
        val identity = IdentityVerificationViewModelFactory.newInstance(IdentityVerificationRepositoryFactory.newInstance(api<RealNameAuthApi>(), net.executor))
        val identityEvents = CopyOnWriteArrayList<IdentityVerificationEvent>()
        collectors.launch { identity.events.collect { identityEvents += it } }
        identity.reloadIfPending()
        awaitUntil { identity.uiState.value.content == IdentityContent.Form }
        assertEquals(listOf("PASSPORT", "ID_CARD"), identity.uiState.value.overseasIdTypes.map { it.value })
        identity.selectCountry("CN", "China")
        identity.proceed()
        awaitUntil { identity.uiState.value.step == IdentityVerificationStep.MainlandInformation && !identity.uiState.value.isWorking }
        identity.setRealName("Ann Lee")
        identity.setFullName("AB1234567")
        identity.proceed()
        awaitUntil { identityEvents.isNotEmpty() }
        val started = identityEvents.removeAt(0) as IdentityVerificationEvent.MainlandStarted
        identity.handleDetectorResult(TelroniaLivenessClient.startLivenessWithLocale(activity, started.requestCode, Locale.US)!!)
        awaitUntil { identityEvents.isNotEmpty() }
        assertEquals(IdentityVerificationEvent.MessageShown(sdkFailure), identityEvents.single())
        assertFalse(identity.uiState.value.isWorking)
    }
}
