/*
 * Checks the verification hub and avatar verification against TestNetwork's server, through their
 * view models and screens. The account signs in and uploads a small avatar first, since the server
 * refuses to start avatar verification without one. Both routes sit in one content block switched
 * by avatarOpen, which the hub's primary action sets, so avatar verification replaces the hub in
 * the same composition. settle lets replies reach the screen before its condition is read; from
 * the start tap on, the main clock moves a frame at a time so the SDK's short-lived failure text
 * is caught.
 */
package com.obdavex.chat.feature.me

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.me.remote.AuthListApi
import app.me.remote.AvatarAuthApi
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.ObjectStorageApi
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.feature.me.data.AvatarVerificationRepositoryFactory
import com.obdavex.chat.feature.me.data.ProfileAuthenticationRepositoryFactory
import com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationRoute
import com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationViewModelFactory
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationRoute
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationViewModelFactory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On the screens: the hub shows the server's status and opens avatar verification, whose
 * start button reaches the liveness SDK; the SDK's own failure text is what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VerificationScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val net = TestNetwork(context)

    /**
     * Cancels the network process after each test.
     */
    @After
    fun close() = net.process.cancel()

    /**
     * Creates a Retrofit service for the reified type from the test network.
     */
    private inline fun <reified T> api(): T = net.retrofit.create(T::class.java)

    /** Lets the network answers reach the main thread and the screen recompose until done holds. */
    private fun settle(done: () -> Boolean) = awaitUntil { compose.waitForIdle(); done() }

    @Test
    fun theHubOpensAvatarVerificationWhoseLivenessShowsTheSdksFailure() {
        val avatarRepository = AvatarVerificationRepositoryFactory.newInstance(api<AvatarAuthApi>(), net.executor)
        runBlocking {
            net.signIn("verify-screen@example.com")
            // Without an avatar the server refuses to start, with its text.
            assertEquals("upload an avatar first", ((avatarRepository.requestToken("init") as ApiResult.Failure).error as ApiError.Failure).message)
            val picture = File(context.cacheDir, "face.png").apply {
                // A 32 by 32 bitmap is written to the cache as PNG, giving the uploader a file to
                // send.
                outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val uploader = ObjectStorageImageUploader(net.baseClient, api<ObjectStorageApi>(), net.executor, net.json, ImageUploadPreparer(context))
            // Uploaded as the Avatar type, which is what lets avatar verification start later.
            assertTrue(uploader.upload(Uri.fromFile(picture).toString(), ObjectStorageUploadType.Avatar) is ApiResult.Success)
        }
        // Camera permission is granted so the start button can go on to the liveness SDK.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val hub = ProfileAuthenticationViewModelFactory.newInstance(ProfileAuthenticationRepositoryFactory.newInstance(api<AuthListApi>(), net.executor))
        val avatar = AvatarVerificationViewModelFactory.newInstance(avatarRepository)
        compose.setContent {
            var avatarOpen by remember { mutableStateOf(false) }
            AppPermissionHost {
                if (avatarOpen) {
                    AvatarVerificationRoute(onBack = {}, onOpenEditProfile = {}, viewModel = avatar)
                } else {
                    ProfileAuthenticationRoute(onBack = {}, onPrimary = { avatarOpen = true }, model = hub)
                }
            }
        }

        // Waits until the hub has requested user/auth/list, so its status has loaded before it is
        // checked.
        settle { net.sent.any { it.url.encodedPath.endsWith("user/auth/list") } }
        // A fresh account shows no Verified status on the hub.
        compose.onNodeWithText("Verified").assertDoesNotExist()
        compose.onNodeWithText("Avatar verification").performClick()
        // Waits until the avatar view model's livingType is 1 before Start is tapped.
        settle { avatar.uiStateFlow.value.livingType == 1 }
        compose.onNodeWithText("Start verification").performScrollTo()
        // The clock moves a frame at a time from here, so the snackbar is still up when looked for.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Start verification").performClick()
        awaitUntil {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText("so库加载失败").fetchSemanticsNodes().isNotEmpty()
        }
        // After the SDK's failure the screen stays on avatar verification with its start button
        // still present.
        compose.onNodeWithText("Start verification").assertExists()
    }
}
