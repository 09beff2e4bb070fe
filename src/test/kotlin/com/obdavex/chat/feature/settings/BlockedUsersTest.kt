/*
 * Blocks one account from another, then opens the blocked list from the privacy settings screen. A
 * remembered flag in setContent switches the content from PrivacySettingsRoute to
 * BlockedUsersRoute when "Block list" is tapped, so that navigation is simulated without a nav
 * graph. Unblocking goes through a confirmation. The test then waits for the empty-list message
 * and a "Unblocked" notice. A second view model over the same repository reloads from the server
 * to prove the block was removed there too.
 */
package com.obdavex.chat.feature.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.settings.data.BlockedUsersRepository
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersRoute
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import privacy.settings.PrivacySettingsRoute
import settings.remote.UserShieldApi

/** Privacy settings lead to the blocked users the server lists; unblocking one removes it there too. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BlockedUsersTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val backend = TestBackend(ApplicationProvider.getApplicationContext())

    @After
    fun close() = backend.close()

    @Test
    fun blockedUserIsListedAndUnblocked() {
        // The other account's id is kept, and the second sign-in leaves "blocked-me" as the active
        // session that does the blocking.
        val other = backend.signIn("blocked-other@example.com")
        backend.signIn("blocked-me@example.com")
        backend.block(other)
        val repository = BlockedUsersRepository(backend.retrofit.create(UserShieldApi::class.java), backend.executor)
        val viewModel = BlockedUsersViewModel(repository, AppConfigRepository())
        compose.setContent {
            var blockList by remember { mutableStateOf(false) }
            // Only one route is composed at a time, and the blocked list's view model is created
            // before it is shown.
            if (blockList) BlockedUsersRoute(onBack = {}, model = viewModel) else PrivacySettingsRoute(onBack = {}, onBlockClick = { blockList = true })
        }
        compose.onNodeWithText("Block list").performClick()
        awaitUntil { !viewModel.state.value.isInitialLoading }
        // The list holds exactly the blocked account, by id.
        assertEquals(listOf(other), viewModel.state.value.items.map { it.rejectedUserId })

        compose.onNodeWithText("Unblock").performClick()
        // The first tap opens a confirmation, and index 1 is taken as its Unblock button.
        compose.onAllNodesWithText("Unblock")[1].performClick()
        awaitUntil { compose.onAllNodesWithText("You have not blocked anyone.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Unblocked").assertExists()

        // A new view model loads the list again, so an empty result comes from the server rather
        // than from local state.
        val reloaded = BlockedUsersViewModel(repository, AppConfigRepository())
        awaitUntil { !reloaded.state.value.isInitialLoading }
        assertTrue(reloaded.state.value.items.isEmpty())
    }
}
