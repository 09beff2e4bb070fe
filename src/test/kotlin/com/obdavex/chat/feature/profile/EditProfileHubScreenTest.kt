/*
 * Checks the profile editing hub on screen. One test adds a photo through the view model, then
 * checks that the photo and the name line are shown and that a section label calls its own
 * callback. The other opens the option dialogs: it picks, searches and adds hobbies, picks a child
 * option, and checks that the religion and language dialogs list their options. Each test signs in
 * through ProfileTestApp, waits for the profile to load, and hosts EditProfileRoute inside
 * AppPermissionHost.
 */
package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import com.obdavex.chat.R
import com.obdavex.chat.awaitText
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.feature.profile.presentation.edit.EditProfileRoute
import com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: the hub shows the profile's photo and labelled facts, and a fact's label opens its form. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class EditProfileHubScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun showsPhotosAndFactsAndOpensAForm() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        runBlocking { app.signIn("hub-screen@example.com") }
        val model = EditProfileViewModel(app.editRepository(), AppConfigRepository())
        awaitUntil { model.uiState.value.profile != null }
        // The photo is added through the view model before the screen is shown, so the hub renders
        // it on its first composition.
        model.openPhotoMenu(1)
        model.selectPhotoPickerIndex()
        model.uploadSelectedPhotos(listOf(app.photo("hub-1")))
        // Waits for the photo to appear and for the upload to finish.
        awaitUntil { model.uiState.value.profile!!.photos.isNotEmpty() && !model.uiState.value.isPhotoMutationRunning }
        // Records which section callback fired, by name.
        val opened = mutableListOf<String>()
        compose.setContent {
            AppPermissionHost {
                // Positional callbacks: the first is back, a no-op here, and each later one
                // records its section's name.
                EditProfileRoute(
                    {}, { opened += "basic" }, { opened += "introduction" }, { opened += "work" }, { opened += "education" },
                    { opened += "assets" }, { opened += "family" }, { opened += "wantToTalk" }, viewModel = model,
                )
            }
        }
        val profile = model.uiState.value.profile!!
        // The photo's node is found by its picture id, used as its content description.
        compose.onNodeWithContentDescription(profile.photos.single().pictureId).assertIsDisplayed()
        compose.onNodeWithText(profile.nameAndAge).assertIsDisplayed()
        // Clicking the work label must call only the work callback.
        compose.onNodeWithText(compose.activity.getString(R.string.edit_work_title)).performClick()
        assertEquals(listOf("work"), opened)
        app.close()
    }

    /**
     * The option dialogs: hobbies picked, searched and one added; a child choice; religion and language list their own.
     * At Robolectric's default width: wider (qualifiers w340dp and up) a dialog holding a text field never goes idle
     * there (robolectric#8460), whatever the dialog.
     */
    @Test
    fun editsHobbiesAndChildInTheirDialogs() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        runBlocking { app.signIn("hub-options@example.com") }
        val model = EditProfileViewModel(app.editRepository(), AppConfigRepository())
        awaitUntil { model.uiState.value.profile != null }
        compose.setContent { AppPermissionHost { EditProfileRoute({}, viewModel = model) } }
        val activity = compose.activity
        // Scrolls first because a section label may be below the visible area.
        fun open(title: Int) = compose.onNodeWithText(activity.getString(title)).performScrollTo().performClick()
        // The dialog's rows: a checkbox beside each option's label, in the list's order.
        fun check(option: String, options: List<String>) = compose.onAllNodes(isToggleable())[options.indexOf(option)].performClick()
        open(R.string.profile_hobbies_title)
        // Waits until the hobby options have loaded into the dialog.
        compose.awaitText("Music")
        check("Music", model.uiState.value.options)
        check("Travel", model.uiState.value.options)
        // Searching for "read" hides non-matching options such as Cooking.
        compose.onNode(hasSetTextAction()).performTextInput("read")
        compose.onNodeWithText("Cooking").assertDoesNotExist()
        // Opens the custom hobby field.
        compose.onNodeWithText("+" + activity.getString(R.string.add)).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Chess")
        // The first save stores the custom hobby, which clears customHobby; the second saves the
        // dialog.
        compose.onNodeWithText(activity.getString(R.string.save)).performClick()
        awaitUntil { !model.uiState.value.customHobby }
        compose.onNodeWithText(activity.getString(R.string.save)).performClick()
        // The summary lists the picks in the order they were made, with the custom one last.
        compose.awaitText("Music, Travel, Chess")

        val children = activity.resources.getStringArray(R.array.edit_profile_child_options).toList()
        open(R.string.edit_profile_child_title)
        // Picks the second child option from the app's resources.
        check(children[1], children)
        compose.onNodeWithText(activity.getString(R.string.save)).performClick()
        // A null detail type means the dialog has closed after saving.
        awaitUntil { model.uiState.value.selectedDetailType == null }
        compose.awaitText(children[1])

        // Each dialog must list the expected option, then it is cancelled without saving.
        mapOf(R.string.edit_profile_religion_title to "Christianity", R.string.language to "Spanish").forEach { (title, option) ->
            open(title)
            compose.awaitText(option)
            compose.onNodeWithText(activity.getString(R.string.cancel)).performClick()
        }
        app.close()
    }
}
