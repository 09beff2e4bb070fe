package com.obdavex.chat.feature.profile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsViewModel
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddAssetValidationError
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetEvent
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 4: a house and a car are added with photos, listed, and one is removed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileAssetsJobTest {
    @Test
    fun addListAndRemoveAssets() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        app.signIn("assets-owner@example.com")

        val house = AddProfileAssetViewModel(app.assetRepository())
        house.selectType(ProfileAssetType.House)
        house.openCountryPicker()
        awaitUntil { house.uiState.value.countries.isNotEmpty() }
        house.selectCountry(house.uiState.value.countries.first { it.isoCode == "JP" })
        house.updateArea("12a0")
        house.updateCity("Osaka")
        // Without a photo the form is refused before anything is sent.
        house.save()
        assertEquals(AddAssetValidationError.Pictures, house.uiState.value.validationError)
        house.addPictures(listOf(app.photo("house1"), app.photo("house2")))
        house.save()
        awaitUntil { !house.uiState.value.isSaving }
        assertEquals(AddProfileAssetEvent.Saved, house.events.first())

        val car = AddProfileAssetViewModel(app.assetRepository())
        car.selectType(ProfileAssetType.Car)
        car.addPictures(listOf(app.photo("car1")))
        car.save()
        assertEquals(AddAssetValidationError.CarModel, car.uiState.value.validationError)
        car.updateCarModel("Roadster")
        car.save()
        awaitUntil { !car.uiState.value.isSaving }
        assertEquals(AddProfileAssetEvent.Saved, car.events.first())

        val list = EditProfileAssetsViewModel(app.assetRepository())
        awaitUntil { list.uiState.value.assets != null }
        val assets = list.uiState.value.assets!!
        assertEquals(listOf("120 Osaka Japan"), assets.houses.map { it.name })
        assertEquals(2, assets.houses.single().pictures.size)
        assertEquals(listOf("Roadster"), assets.cars.map { it.name })

        list.requestDelete(ProfileAssetType.Car, assets.cars.single())
        list.confirmDelete()
        awaitUntil { !list.uiState.value.isDeleting }
        assertTrue(list.uiState.value.assets!!.cars.isEmpty())
        // The server no longer lists it either.
        val reloaded = EditProfileAssetsViewModel(app.assetRepository())
        awaitUntil { reloaded.uiState.value.assets != null }
        assertTrue(reloaded.uiState.value.assets!!.cars.isEmpty())
        assertEquals(1, reloaded.uiState.value.assets!!.houses.size)
        app.close()
    }
}
