/*
 * Seeds a post as one account, switches to a second account, then renders PulseRoute over a
 * PulseViewModel backed by the test server and taps the post. The sign-in and publish calls finish
 * inside runBlocking before the view model exists, so its first feed load already finds the post.
 * The click callback records each post id and feed type it is given into a list. The final check
 * compares that whole list, so it also proves the tap was reported exactly once.
 */
package com.obdavex.chat.feature.pulse

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.pulse.PublishPostRequest
import com.obdavex.chat.core.navigation.LocalNavigationResultBus
import com.obdavex.chat.core.navigation.rememberNavigationResultBus
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.presentation.PulseRoute
import com.obdavex.chat.feature.pulse.presentation.PulseViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: the feed route shows a new post, and tapping it opens that post's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PulseFeedScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun feedShowsPostAndOpensIt() {
        val app = PulseTestApp(ApplicationProvider.getApplicationContext())
        // signIn and publish are suspend functions, and this test method is not, so they run in a
        // blocking coroutine.
        runBlocking {
            app.signIn("screen-author@example.com")
            app.publisherRepository().publish(PublishPostRequest("seen on screen", emptyList(), "", emptyList()))
            // Switching accounts before the view model is built means the feed is loaded as a
            // viewer, not as the post's author.
            app.signIn("screen-viewer@example.com")
        }
        val model = PulseViewModel(app.pulseRepository())
        val opened = mutableListOf<Pair<String, PulseFeedType>>()
        compose.setContent {
            CompositionLocalProvider(LocalNavigationResultBus provides rememberNavigationResultBus()) {
                // The callback's third argument is ignored; only the id and feed type are
                // recorded.
                PulseRoute(onPostClick = { postId, type, _ -> opened += postId to type }, model = model)
            }
        }
        // Polls for up to 10 seconds. Substring matching still finds the post when its text node
        // holds more than the post content.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("seen on screen", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("seen on screen", substring = true).performClick()
        // The expected id is read from the view model's recommended feed by exact content, so it
        // is the same id the screen's item carries.
        val post = model.uiState.value.recommendedFeed.items.first { it.content == "seen on screen" }
        // No tab is ever selected here, and the click is expected to report the Recommended feed
        // type.
        assertEquals(listOf(post.postId to PulseFeedType.Recommended), opened)
        app.close()
    }
}
