/*
 * Renders ProfileRoute for a profile owned by another account, checks that the owner's
 * introduction is shown, and checks what the Follow button changes in both the view model and the
 * screen. The owner account is created and edited first and the viewer signs in last, so the route
 * loads the owner's profile as the viewer.
 */
package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepository
import com.obdavex.chat.feature.profile.data.ProfileRepository
import com.obdavex.chat.feature.profile.presentation.ProfileRoute
import com.obdavex.chat.feature.profile.presentation.ProfileViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.data.remote.SocialApi

/** On screen: the route shows the profile's header and details, and its follow button follows. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun routeShowsProfileAndFollows() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        // The block returns the owner's number from the first signIn; also lets the introduction
        // update and the viewer's sign-in run before the value is handed back.
        val owner = runBlocking {
            app.signIn("screen-owner@example.com").also {
                app.editRepository().updateIntroduction("Shown under the name on the profile screen.")
                app.signIn("screen-viewer@example.com")
            }
        }
        // The repository chain is the same one ProfileJobTest builds, made here over this app's
        // retrofit and executor.
        val model = ProfileViewModel(
            ProfileRepository(app.retrofit.create(SocialApi::class.java), app.executor, PaymentRepository(app.retrofit.create(PaymentApi::class.java), app.executor)),
            app.sessions,
        )
        compose.setContent {
            // All navigation callbacks do nothing; only the profile id, the "match" argument and
            // the view model matter here.
            ProfileRoute(owner, "match", {}, {}, { _, _, _ -> }, {}, {}, {}, {}, {}, {}, viewModel = model)
        }
        // The wait ends on success or on failure, so a load error is not hidden behind the text
        // wait that follows.
        awaitUntil { model.uiState.value.profile != null || model.uiState.value.profileError != null }
        compose.waitUntil(10_000) {
            // substring = true matches the introduction even when it is shown inside a longer text
            // node.
            compose.onAllNodesWithText("Shown under the name", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Follow").performClick()
        // compose.waitUntil does not let the server's reply arrive; awaitUntil runs the main looper in real time.
        awaitUntil { !model.uiState.value.isChangingFollow }
        assertTrue(model.uiState.value.profile!!.isFollowing)
        // After following, the button's label changes to "Following", and the screen must show it
        // as well as the state.
        assertTrue(compose.onAllNodesWithText("Following").fetchSemanticsNodes().isNotEmpty())
        app.close()
    }
}
