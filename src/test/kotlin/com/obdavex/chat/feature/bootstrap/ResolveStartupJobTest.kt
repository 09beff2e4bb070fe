/*
 * Checks the startup route against the local server's login init, and the retry button on a failed
 * startup. ResolveStartupUseCase combines BootstrapRepository with the session repository and
 * returns an ApiResult holding the route. BootstrapRepository calls login init and fills
 * AppConfigRepository. The same use case runs before and after a sign-in, so only the session
 * changes between the two answers.
 */
package com.obdavex.chat.feature.bootstrap

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import app.login.LoginInitApi
import app.navigation.AuthRoute
import com.obdavex.chat.R
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.bootstrap.data.BootstrapRepository
import com.obdavex.chat.feature.bootstrap.presentation.BootstrapError
import com.obdavex.chat.feature.bootstrap.presentation.BootstrapScreen
import com.obdavex.chat.feature.bootstrap.presentation.BootstrapUiState
import com.obdavex.chat.feature.bootstrap.usecase.ResolveStartupUseCase
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Startup asks the server replacement's login init and routes by its answer: a guest goes
 * to login, a freshly signed-in account that has not registered goes to registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ResolveStartupJobTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun startupRoutesByTheServersAnswer() = runBlocking {
        // Its own network, whose process job is cancelled at the end of the test.
        val network = TestNetwork(context)
        val config = AppConfigRepository()
        val resolve = ResolveStartupUseCase(
            BootstrapRepository(network.retrofit.create(LoginInitApi::class.java), network.executor, network.metadata, config),
            network.sessions,
        )

        // With no session, the route is Login.
        assertEquals(ApiResult.Success(AuthRoute.Login), resolve())
        // The call also filled the config repository; !! fails the test if it stayed null.
        assertTrue(config.config.value!!.showVideoModule)

        // Creates a session for an email that has not registered a profile.
        network.signIn("startup@example.com")
        assertEquals(ApiResult.Success(AuthRoute.Registration), resolve())
        network.process.cancelAndJoin()
    }

    @Test
    fun failedStartupOffersARetryButton() {
        compose.setContent {
            // The screen on its own, with the privacy check done, a server error set and no-op
            // callbacks.
            BootstrapScreen(BootstrapUiState(isCheckingPrivacy = false, error = BootstrapError.Server), {}, {}, {}, {}, {})
        }
        // The retry button carries the localized retry text.
        compose.onNodeWithTag("bootstrap_retry").assertTextEquals(context.getString(R.string.retry))
    }
}
