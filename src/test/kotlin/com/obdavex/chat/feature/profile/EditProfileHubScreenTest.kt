package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import com.obdavex.chat.R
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

/** Job 3 on screen: the hub shows the profile's photo and labelled facts, and a fact's label opens its form. */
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
        model.openPhotoMenu(1)
        model.selectPhotoPickerIndex()
        model.uploadSelectedPhotos(listOf(app.photo("hub-1")))
        awaitUntil { model.uiState.value.profile!!.photos.isNotEmpty() && !model.uiState.value.isPhotoMutationRunning }
        val opened = mutableListOf<String>()
        compose.setContent {
            AppPermissionHost {
                EditProfileRoute(
                    {}, { opened += "basic" }, { opened += "introduction" }, { opened += "work" }, { opened += "education" },
                    { opened += "assets" }, { opened += "family" }, { opened += "wantToTalk" }, viewModel = model,
                )
            }
        }
        val profile = model.uiState.value.profile!!
        compose.onNodeWithContentDescription(profile.photos.single().pictureId).assertIsDisplayed()
        compose.onNodeWithText(profile.nameAndAge).assertIsDisplayed()
        compose.onNodeWithText(compose.activity.getString(R.string.edit_work_title)).performClick()
        assertEquals(listOf("work"), opened)
        app.close()
    }
}
