/*
 * Checks the family editing form on screen. Text that is too short is refused with a visible note,
 * and a valid save leaves the screen. The test signs in through ProfileTestApp, builds the view
 * model from its edit repository, and counts onBack calls to see the exit.
 */
package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyRoute
import com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: the family form refuses short text with its note and leaves after a save. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditProfileFamilyScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun shortTextIsRefusedAndASaveLeaves() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        runBlocking { app.signIn("family-screen@example.com") }
        val model = EditProfileFamilyViewModel(app.editRepository())
        // Counts onBack calls; a successful save should trigger exactly one.
        var closed = 0
        compose.setContent { EditProfileFamilyRoute(onBack = { closed++ }, viewModel = model) }
        awaitUntil { !model.state.value.isLoading }
        // "small" has 5 characters, below the 20 the note asks for.
        compose.onNode(hasSetTextAction()).performTextReplacement("small")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Please write at least 20 characters.").fetchSemanticsNodes().isNotEmpty() }
        // 31 characters, enough to pass the check.
        compose.onNode(hasSetTextAction()).performTextReplacement("Parents, two sisters and a dog.")
        compose.onNodeWithText("Save").performClick()
        // Leaving after the save is seen as exactly one onBack call.
        awaitUntil { closed == 1 }
        assertEquals("Parents, two sisters and a dog.", model.state.value.text)
        app.close()
    }
}
