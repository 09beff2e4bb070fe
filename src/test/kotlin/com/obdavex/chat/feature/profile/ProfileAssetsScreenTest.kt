/*
 * Checks adding and removing profile assets. First, a car form is driven through its view model
 * alone. Then a house form is rendered in Compose with a replacement activity-result registry, so
 * launching the photo picker returns a picture at once. The mutable adding flag switches the
 * composition from AddProfileAssetRoute to EditProfileAssetsRoute when onBack fires, so a single
 * setContent covers adding, listing and deleting. The card's text and a final server read confirm
 * the round trip.
 */
package com.obdavex.chat.feature.profile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsRoute
import com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsViewModel
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddAssetValidationError
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetRoute
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On screen: a car needs its model; a house (its area kept to digits) is added with a photo from the picker, listed, and removed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileAssetsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun addAHouseListItAndRemoveIt() {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        runBlocking { app.signIn("assets-screen@example.com") }
        val photo = app.photo("screen-house")
        // The system photo picker answers with one picture.
        val picker = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                // Every launch, whatever the contract, is answered synchronously with RESULT_OK
                // and an Intent whose data is the prepared photo's URI.
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, Activity.RESULT_OK, Intent().setData(Uri.parse(photo)))
                }
            }
        }
        // This car has a picture but no model, so save() reports CarModel. That check runs
        // synchronously, since nothing waits before the assertion.
        val car = AddProfileAssetViewModel(app.assetRepository())
        car.selectType(ProfileAssetType.Car)
        car.addPictures(listOf(photo))
        car.save()
        assertEquals(AddAssetValidationError.CarModel, car.uiState.value.validationError)
        val add = AddProfileAssetViewModel(app.assetRepository())
        // This is held in Compose state so that flipping it in onBack recomposes the content and
        // swaps the add screen for the list.
        var adding by mutableStateOf(true)
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) {
                if (adding) {
                    AddProfileAssetRoute(ProfileAssetType.House, onBack = { adding = false }, viewModel = add)
                } else {
                    // remember keeps one list view model across recompositions; the three
                    // navigation callbacks do nothing here.
                    EditProfileAssetsRoute({}, {}, {}, model = remember { EditProfileAssetsViewModel(app.assetRepository()) })
                }
            }
        }
        // The form fields are typed into only after the asset type is set and the defaults have
        // finished loading.
        awaitUntil { add.uiState.value.assetType != null && !add.uiState.value.isLoadingDefaults }
        // The first text field takes the area. "8a5" must end up as "85", the number shown on the
        // card later.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("8a5")
        compose.onNodeWithText("Select a country").performClick()
        // The country list loads from the server, so the test waits up to ten seconds for "Japan"
        // to appear before clicking it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Japan").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Japan").performClick()
        // The second text field takes the city, which appears on the card between the area and the
        // country.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Osaka")
        // Without a photo the form is refused before anything is sent.
        compose.onNodeWithText("Save").performClick()
        assertEquals(AddAssetValidationError.Pictures, add.uiState.value.validationError)
        // "+" launches the picker, and the registry above answers immediately with the photo, so
        // the next Save has a picture.
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("Save").performClick()
        // onBack sets adding to false, which ends the add screen and shows the asset list.
        awaitUntil { !adding }

        // The card reads area, city and country: "85 Osaka Japan".
        compose.waitUntil(10_000) { compose.onAllNodesWithText("85 Osaka Japan").fetchSemanticsNodes().isNotEmpty() }
        // At this point only the card's button says "Delete", so it is a single match.
        compose.onNodeWithText("Delete").performClick()
        // The confirmation's button is the last "Delete" on screen (after the card's and the title).
        compose.onAllNodesWithText("Delete")[2].performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("85 Osaka Japan").fetchSemanticsNodes().isEmpty() }
        // The server must hold no houses after the deletion, not just the screen.
        val assets = (runBlocking { app.assetRepository().loadAssets() } as ApiResult.Success).data
        assertTrue(assets.houses.isEmpty())
        app.close()
    }
}
