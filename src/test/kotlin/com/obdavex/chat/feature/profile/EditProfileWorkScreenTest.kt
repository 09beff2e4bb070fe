/*
 * Renders EditProfileWorkRoute in a Compose test rule, edits the company through the text editor
 * and picks an income from the option list, then reads the profile back from the server with a
 * fresh repository. The route calls onBack once the final save succeeds, and closed counts those
 * calls, so waiting for closed == 1 is how the test knows the save has finished.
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
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkRoute
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: the work form edits the company and the income and saves them on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditProfileWorkScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun companyAndIncomeAreSavedOnTheServer() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        // The sign-in has to finish before setContent, because the view model starts loading as
        // soon as it is built.
        runBlocking { app.signIn("work-screen@example.com") }
        val model = EditProfileWorkViewModel(app.editRepository())
        var closed = 0
        compose.setContent { EditProfileWorkRoute(onBack = { closed++ }, viewModel = model) }
        // Clicks begin only when both the draft and the income options are present; choosing
        // option [2] needs at least three of them.
        awaitUntil { model.uiState.value.draft != null && model.uiState.value.incomeOptions.isNotEmpty() }
        compose.onNodeWithText("Company").performClick()
        // While the company editor is open, it holds the only node with a set-text action.
        compose.onNode(hasSetTextAction()).performTextReplacement("Harbour Works")
        compose.onNodeWithText("Save").performClick()
        // The editor closes (editor becomes null) once the company submit succeeds, and only then
        // can the income row be used.
        awaitUntil { model.uiState.value.editor == null }
        val income = model.uiState.value.incomeOptions[2]
        compose.onNodeWithText("Income").performClick()
        compose.onNodeWithText(income.label).performClick()
        // Waits until the chosen label is on screen only once, so the option list no longer shows
        // it beside the field.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(income.label).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Save").performClick()
        awaitUntil { closed == 1 }
        // The cast to Success throws if the load failed, which fails the test there.
        val saved = (runBlocking { app.editRepository().loadProfile() } as ApiResult.Success).data.workData
        assertEquals("Harbour Works", saved.company)
        assertEquals(income.index, saved.incomeRange)
        app.close()
    }
}
