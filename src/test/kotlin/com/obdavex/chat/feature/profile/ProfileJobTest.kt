/*
 * Runs the profile view model across two accounts. The owner writes an introduction and two posts;
 * the viewer then opens the profile, follows, and tries to start a chat; finally the owner blocks
 * the viewer, and the viewer's next load fails. signIn switches the session that every later
 * repository call uses, so the order of signIn calls decides who each view model acts as.
 * profileViewModel assembles the repository chain from ProfileTestApp's retrofit, executor and
 * sessions, so each call gives a view model with no earlier state.
 */
package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepository
import com.obdavex.chat.feature.profile.data.ProfileRepository
import com.obdavex.chat.feature.profile.model.ProfileTab
import com.obdavex.chat.feature.profile.presentation.ProfileError
import com.obdavex.chat.feature.profile.presentation.ProfileEvent
import com.obdavex.chat.feature.profile.presentation.ProfileViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.data.remote.SocialApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** A profile opens with details and posts; follow, block and chat work; blocked and missing users show the error. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileJobTest {
    /**
     * A local Retrofit interface that posts content form-encoded, so the owner has posts without
     * going through a publishing screen.
     */
    private interface PostSaveApi {
        @FormUrlEncoded
        @POST("group/post/save")
        suspend fun save(@Field("postContent") content: String): ApiEnvelope<JsonObject>
    }

    private fun ProfileTestApp.profileViewModel() = ProfileViewModel(
        ProfileRepository(
            retrofit.create(SocialApi::class.java), executor,
            PaymentRepository(retrofit.create(PaymentApi::class.java), executor),
        ),
        sessions,
    )

    @Test
    fun profileOpensFollowsChatsAndBlocks() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        // The owner's user number is kept, because the viewer opens the profile with it and the
        // checks compare against it.
        val owner = app.signIn("profile-owner@example.com")
        app.editRepository().updateIntroduction("Owner of two posts and a quiet garden.")
        val posts = app.retrofit.create(PostSaveApi::class.java)
        posts.save("first post")
        posts.save("second post")
        // From here on every request acts as the viewer, including the follow and the chat
        // request.
        val viewer = app.signIn("profile-viewer@example.com")

        val model = app.profileViewModel()
        model.initialize(owner, "match")
        awaitUntil { model.uiState.value.profile != null }
        val profile = model.uiState.value.profile!!
        assertEquals(owner, profile.userId)
        assertEquals("Owner of two posts and a quiet garden.", profile.introduction)
        assertFalse(model.uiState.value.isSelf)
        // Published posts load only when their tab is selected, so hasLoaded is awaited before the
        // items are read.
        model.selectTab(ProfileTab.Published)
        awaitUntil { model.uiState.value.published.hasLoaded }
        // The comparison uses sets, so the order in which the server returns the two posts does
        // not matter.
        assertEquals(setOf("first post", "second post"), model.uiState.value.published.items.map { it.content }.toSet())

        model.toggleFollow()
        awaitUntil { !model.uiState.value.isChangingFollow }
        // A second view model reloads the profile, which shows the follow was stored on the
        // server; the viewer is the only follower, hence a count of 1.
        val reopened = app.profileViewModel().also { it.initialize(owner, null) }
        awaitUntil { reopened.uiState.value.profile != null }
        assertTrue(reopened.uiState.value.profile!!.isFollowing)
        assertEquals(1, reopened.uiState.value.profile!!.followerCount)

        // A new account has no red beans: the chat request asks for a recharge.
        model.startLoveChat()
        awaitUntil { !model.uiState.value.isStartingLoveChat }
        // The first event after the chat request is expected to be OpenWallet; the event is put in
        // the message if the check fails.
        val chat = model.eventFlow.first()
        assertTrue("$chat", chat is ProfileEvent.OpenWallet)

        // The owner blocks the viewer, who then sees the profile's error; a missing user fails too.
        app.signIn("profile-owner@example.com")
        // Acting as the owner, this view model opens the viewer's profile so the owner can block
        // the viewer.
        val ownerView = app.profileViewModel().also { it.initialize(viewer, null) }
        awaitUntil { ownerView.uiState.value.profile != null }
        // The block is carried out after confirmBlock; isBlocking clears when the request ends,
        // and the Blocked event follows.
        ownerView.showVerificationPromptOrBlock()
        ownerView.confirmBlock()
        awaitUntil { !ownerView.uiState.value.isBlocking }
        assertEquals(ProfileEvent.Blocked, ownerView.eventFlow.first())
        app.signIn("profile-viewer@example.com")
        val blocked = app.profileViewModel().also { it.initialize(owner, null) }
        awaitUntil { blocked.uiState.value.profileError != null }
        // The blocked viewer gets the server's exact message as a Server error rather than a
        // profile.
        assertEquals(ProfileError.Server("this profile is not available"), blocked.uiState.value.profileError)
        // For an unknown id only the error type is checked, not its message.
        val missing = app.profileViewModel().also { it.initialize("no-such-user", null) }
        awaitUntil { missing.uiState.value.profileError != null }
        assertTrue(missing.uiState.value.profileError is ProfileError.Server)
        app.close()
    }
}
