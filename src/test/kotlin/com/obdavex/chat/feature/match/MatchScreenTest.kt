/*
 * Drives the match tab's MatchRoute under Robolectric against the test app's server replacement,
 * checking what the deck and popups show and which exit each tap reaches. Each test builds a
 * ProfileTestApp, seeds accounts through its MatchRepository inside runBlocking, builds a
 * MatchViewModel with model(), then sets content and taps nodes by text or content description.
 * Waits alternate between the view model's uiState, which tells when server data has arrived, and
 * the compose tree, which tells when the screen has redrawn. Exits the tests care about are
 * appended to a list, so assertions check both which exits fired and in what order. Each test ends
 * with app.close().
 */
package com.obdavex.chat.feature.match

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.Lifecycle
import app.match.ChatPermission
import app.match.MatchFilter
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.match.data.MatchRepository
import com.obdavex.chat.feature.match.model.MatchPopupType
import com.obdavex.chat.feature.match.presentation.MatchPaymentEntryCodes
import com.obdavex.chat.feature.match.presentation.MatchViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ImPresenceState
import app.config.AppConfigRepository
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.feature.match.data.MatchTipsPreferences
import com.obdavex.chat.feature.match.data.PresenceSource
import com.obdavex.chat.feature.match.presentation.MatchRoute
import com.obdavex.chat.feature.match.presentation.MatchViewModelFactory
import com.obdavex.chat.feature.profile.ProfileTestApp
import com.obdavex.chat.core.network.awaitUntil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: the deck, pass and like; the server's popups and their buttons; a like offering the wallet or opening the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MatchScreenTest {
    /**
     * The rule hosts setContent in a ComponentActivity; its activityRule scenario is also used to
     * move the lifecycle in the popup test.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun deckShowsRecommendationsAndPassAndLikeMoveOn() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        val repository = app.matchRepository()
        // The accounts are seeded before the view model exists, so its first load has cards to
        // show.
        runBlocking {
            app.account(repository, "screen-ana@example.com", "Ana", "G")
            app.account(repository, "screen-ivy@example.com", "Ivy", "G")
            app.account(repository, "screen-max@example.com", "Max", "B")
        }
        val model = model(repository)
        // Only onOpenChat records here; the user id it receives is what the like is checked
        // against.
        val chats = mutableListOf<String>()
        compose.setContent {
            AppPermissionHost {
                // Positional arguments follow the order named in showRoute, so the second lambda
                // is onOpenChat, the only one that records.
                MatchRoute({ _, _ -> }, { userId, _ -> chats += userId }, {}, {}, {}, {}, {}, { _, _ -> }, {}, {}, {}, {}, viewModel = model)
            }
        }
        // Reads the semantics tree without asserting, so it can sit inside waitUntil conditions
        // and be negated to wait for a text to leave.
        fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        // Both are needed: two cards, one to pass and one to like, and the popup up before × is
        // tapped, or the click would find no node.
        awaitUntil { model.uiState.value.profiles.size >= 2 && model.uiState.value.firstPopup != null }
        // The server's location popup covers the deck until it is closed.
        compose.onNodeWithText("×").performClick()
        awaitUntil { model.uiState.value.firstPopup == null }

        // Both cards are read before any tap, so later checks compare against these two and not
        // whatever the list holds then.
        val passed = model.uiState.value.profiles[0]
        val liked = model.uiState.value.profiles[1]
        compose.waitUntil(10_000) { shown(passed.nickname) }
        compose.onNodeWithText("Skip").performClick()
        // Both halves must hold: a frame still showing the passed card beside the next one does
        // not count.
        compose.waitUntil(10_000) { shown(liked.nickname) && !shown(passed.nickname) }

        compose.onNodeWithContentDescription("Likes").performClick()
        awaitUntil { chats.isNotEmpty() }
        // The like reached onOpenChat exactly once, with the liked card's user id and not the
        // passed one.
        assertEquals(listOf(liked.userId), chats)
        compose.waitUntil(10_000) { !shown(liked.nickname) }
        app.close()
    }

    /**
     * Presence is a fixed flow holding a default ImPresenceState, so presence never changes during
     * these tests; config and tips preferences start fresh.
     */
    private fun model(repository: MatchRepository) = MatchViewModelFactory.newInstance(
        repository, AppConfigRepository(), PresenceSource { MutableStateFlow(ImPresenceState()) },
        MatchTipsPreferences(ApplicationProvider.getApplicationContext()),
    )

    /** The match route with every way out recorded as a line in [calls]. */
    private fun showRoute(model: MatchViewModel, calls: MutableList<String>) = compose.setContent {
        AppPermissionHost {
            // Exits that carry a code and a user write both, as "wallet <code> <user>", which the
            // wallet assertion rebuilds from startChatCode.
            MatchRoute(
                onOpenVip = { code, user -> calls += "vip $code $user" }, onOpenChat = { user, _ -> calls += "chat $user" },
                onOpenVideoCall = { calls += "call" }, onOpenRegistration = { calls += "registration" },
                onOpenEditProfile = { calls += "edit profile" }, onOpenAvatarVerification = { calls += "avatar" },
                onOpenIdentityVerification = { calls += "identity" }, onOpenWallet = { code, user -> calls += "wallet $code $user" },
                onOpenPublisher = { calls += "publisher" }, onOpenFeaturedMember = { calls += "featured" },
                onOpenChats = { calls += "chats" }, onOpenTranslationSettings = { calls += "translation" }, viewModel = model,
            )
        }
    }

    @Test
    fun popupsComeOnTheServersCueAndTheirButtonsAct() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = ProfileTestApp(context)
        val repository = app.matchRepository()
        runBlocking { app.account(repository, "popup-fay@example.com", "Fay", "G") }
        // Location permission and a fix at 43.2, 76.9 are set before the view model is built, so
        // Allow has a device location to send.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.2; longitude = 76.9 })
        val model = model(repository)
        val calls = mutableListOf<String>()
        showRoute(model, calls)
        // Reads the head of the popup state fresh on each call, for use inside wait conditions.
        fun popup() = model.uiState.value.firstPopup

        // Location, then the featured member offer: Allow sends the device's location, Apply opens the featured page.
        awaitUntil { popup()?.type == MatchPopupType.Location }
        compose.onNodeWithText("Allow").performClick()
        awaitUntil { popup()?.type == MatchPopupType.FeaturedMember }
        // The updateLocation request is found on app.sent by path suffix and waited for
        // separately, after the next popup has shown.
        awaitUntil { app.sent.any { it.url.encodedPath.endsWith("match/index/updateLocation") } }
        compose.onNodeWithText("Apply").performClick()
        // Waits for both the recorded exit and the popup clearing, since either may come first.
        awaitUntil { calls.isNotEmpty() && popup() == null }
        assertEquals(listOf("featured"), calls)

        // The new-user tasks come when the tab is resumed again: Go leads to the task, Later only moves on.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        awaitUntil { popup()?.type == MatchPopupType.Task }
        compose.onNodeWithText("Go").performClick()
        // Go adds one exit; a count of 2 means edit profile came second, after featured.
        awaitUntil { calls.size == 2 }
        assertEquals("edit profile", calls.last())
        // The current popup's code is kept so the next wait can tell when Later has replaced it
        // with a different one.
        val later = popup()!!.code
        compose.onNodeWithText("Later").performClick()
        // Needs a non-null code that differs; a null while the popup switches does not count.
        awaitUntil { popup()?.code.let { it != null && it != later } }
        // Later added no exit: calls still holds only featured and edit profile.
        assertEquals(2, calls.size)

        // Each answered popup is off the server's cue.
        runBlocking {
            // The plain load has nothing left to show, while loadHomePopups(true) returns exactly
            // what the view model still has queued.
            assertEquals(emptyList<Any>(), (repository.loadHomePopups() as ApiResult.Success).data)
            assertEquals(model.uiState.value.popupQueue, (repository.loadHomePopups(true) as ApiResult.Success).data)
        }
        app.close()
    }

    @Test
    fun likeWithoutRedBeansOffersTheWalletThenTheMutualLikeOpensTheChat() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        // SetupApi registers profiles and verifies purchases directly, outside the screens.
        val setup = app.retrofit.create(SetupApi::class.java)
        val repository = app.matchRepository()
        // Returns both user ids; the last sign-in leaves Leo as the session the screen runs under.
        val (mia, leo) = runBlocking {
            val mia = app.account(repository, "offer-mia@example.com", "Mia", "G")
            assertTrue(repository.saveFilter(MatchFilter(nation = "VN")) is ApiResult.Success)
            val leo = app.signIn("offer-leo@example.com")
            setup.register(11, "Leo", "B", "1996-04-02", "VN")
            app.signIn("offer-mia@example.com")
            setup.register(11, "Mia", "G", "1996-04-02", "VN")
            // single() fails unless the VN filter leaves exactly one card, whose recommendationId
            // goes with Leo's id into Mia's love chat request.
            val card = (repository.loadRecommendations() as ApiResult.Success).data.profiles.single()
            assertEquals(ApiResult.Success(ChatPermission.Granted), repository.requestLoveChat(leo, card.recommendationId))
            app.signIn("offer-leo@example.com")
            // Leo's own VN filter makes Mia his deck's card, so his like will be the second half
            // of a mutual pair.
            assertTrue(repository.saveFilter(MatchFilter(nation = "VN")) is ApiResult.Success)
            mia to leo
        }
        val model = model(repository)
        val calls = mutableListOf<String>()
        showRoute(model, calls)
        // Mia must be the first card and the popup up before × is tapped.
        awaitUntil { model.uiState.value.firstProfile?.userId == mia && model.uiState.value.firstPopup != null }
        compose.onNodeWithText("×").performClick()
        awaitUntil { model.uiState.value.firstPopup == null }

        // Without red beans the like offers the wallet, and Mia stays on the deck.
        compose.onNodeWithContentDescription("Likes").performClick()
        awaitUntil { calls.isNotEmpty() }
        // Built as showRoute records it: wallet, startChatCode, then Mia's id.
        assertEquals(listOf("wallet ${MatchPaymentEntryCodes.startChatCode} $mia"), calls)
        // The refused like leaves Mia first on the deck, so the same button can be tapped again.
        assertEquals(mia, model.uiState.value.firstProfile?.userId)

        // With red beans the like, now mutual, opens the chat with her.
        runBlocking {
            // A beans_60 purchase under token beans-<leo> is marked paid, then verified with that
            // token, giving Leo red beans before the second like.
            app.server.setPurchasePaid(leo, "beans-$leo", "beans_60")
            setup.verify("beans-$leo")
        }
        compose.onNodeWithContentDescription("Likes").performClick()
        awaitUntil { calls.size == 2 }
        assertEquals("chat $mia", calls.last())
        // Once the chat opens, Mia's card leaves the deck.
        awaitUntil { model.uiState.value.profiles.none { it.userId == mia } }
        app.close()
    }
}
