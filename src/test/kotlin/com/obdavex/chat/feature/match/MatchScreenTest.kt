package com.obdavex.chat.feature.match

import android.app.Application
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

/** Job 1 on screen: the match tab shows the server's recommendations; pass and like move on, and a like opens the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MatchScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun deckShowsRecommendationsAndPassAndLikeMoveOn() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        val repository = app.matchRepository()
        runBlocking {
            app.account(repository, "screen-ana@example.com", "Ana", "G")
            app.account(repository, "screen-ivy@example.com", "Ivy", "G")
            app.account(repository, "screen-max@example.com", "Max", "B")
        }
        val model = MatchViewModelFactory.newInstance(
            repository, AppConfigRepository(), PresenceSource { MutableStateFlow(ImPresenceState()) },
            MatchTipsPreferences(ApplicationProvider.getApplicationContext()),
        )
        val chats = mutableListOf<String>()
        compose.setContent {
            AppPermissionHost {
                MatchRoute({ _, _ -> }, { userId, _ -> chats += userId }, {}, {}, {}, {}, {}, { _, _ -> }, {}, {}, {}, {}, viewModel = model)
            }
        }
        fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        awaitUntil { model.uiState.value.profiles.size >= 2 && model.uiState.value.firstPopup != null }
        // The server's location popup covers the deck until it is closed.
        compose.onNodeWithText("×").performClick()
        awaitUntil { model.uiState.value.firstPopup == null }

        val passed = model.uiState.value.profiles[0]
        val liked = model.uiState.value.profiles[1]
        compose.waitUntil(10_000) { shown(passed.nickname) }
        compose.onNodeWithText("Skip").performClick()
        compose.waitUntil(10_000) { shown(liked.nickname) && !shown(passed.nickname) }

        compose.onNodeWithContentDescription("Likes").performClick()
        awaitUntil { chats.isNotEmpty() }
        assertEquals(listOf(liked.userId), chats)
        compose.waitUntil(10_000) { !shown(liked.nickname) }
        app.close()
    }
}
