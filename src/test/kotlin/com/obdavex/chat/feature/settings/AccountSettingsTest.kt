/*
 * Renders the account and deactivation screens over one SettingsRepository built from the
 * backend's AccountApi, executor and session store. The first test waits for the server's email to
 * show, logs out and checks that the session is Guest and the repository's cached account is gone.
 * The second walks the deactivation form through its two validation messages, confirms in the
 * dialog, and checks the session ended. It then signs in again and expects the account load to
 * fail with a particular server error code.
 */
package com.obdavex.chat.feature.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.settings.data.SettingsRepository
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsRoute
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationRoute
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.remote.AccountApi

/** The account as the server has it and logout; deactivation with its reasons. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w400dp-h900dp")
class AccountSettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val backend = TestBackend(ApplicationProvider.getApplicationContext())
    /**
     * The same repository serves the screens and the assertions, so its cache and session are the
     * ones the screens changed.
     */
    private val repository = SettingsRepository(backend.retrofit.create(AccountApi::class.java), backend.executor, backend.sessions)

    @After
    fun close() = backend.close()

    @Test
    fun accountShowsTheBoundEmailAndLogoutEndsTheSession() {
        backend.signIn("account@example.com")
        var loggedOut = false
        compose.setContent {
            AccountSettingsRoute(
                onBack = {},
                onLoggedOut = { loggedOut = true },
                onResumeSingleCompleted = {},
                onDeactivateAccount = {},
                viewModel = AccountSettingsViewModel(repository),
            )
        }
        // The email shown comes from the account loaded from the server for this sign-in.
        awaitUntil { compose.onAllNodesWithText("account@example.com").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Log out").performClick()
        awaitUntil { loggedOut }
        assertEquals(SessionState.Guest, backend.sessions.state.value)
        // Logout clears both the session and the repository's cached account.
        assertNull(repository.cachedAccount)
    }

    @Test
    fun deactivationAsksForAReasonConfirmsAndEndsTheSession() {
        backend.signIn("deactivate@example.com")
        var completed = false
        compose.setContent {
            AccountDeactivationRoute(onBack = {}, onCompleted = { completed = true }, model = AccountDeactivationViewModel(repository))
        }
        compose.onNodeWithText("Deactivate").performClick()
        // Pressing Deactivate with no reason chosen shows this message and sends nothing.
        compose.onNodeWithText("Please choose a reason.").assertExists()
        compose.onNodeWithText("Other").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("bored")
        compose.onNodeWithText("Deactivate").performClick()
        // "bored" alone is refused as too short. The next input is added to it, giving "bored,
        // found someone".
        compose.onNodeWithText("Please write a little more.").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput(", found someone")
        compose.onNodeWithText("Deactivate").performClick()

        // The confirmation dialog's button sends the request.
        compose.onAllNodesWithText("Deactivate")[1].performClick()
        awaitUntil { completed }
        assertEquals(SessionState.Guest, backend.sessions.state.value)
        // Signed in again, the account is deactivated: the server only lets it restore or appeal.
        backend.signIn("deactivate@example.com")
        val reload = runBlocking { repository.loadAccount() }
        // After reload, the call must fail with a server failure whose code is 100103. The cast
        // fails the test if the error has any other shape.
        assertTrue(reload is ApiResult.Failure && (reload.error as ApiError.Failure).code == 100103)
    }
}
