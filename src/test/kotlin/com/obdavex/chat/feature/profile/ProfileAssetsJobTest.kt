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

/** Job 4's car branch: a car needs its model, is saved with a photo, listed and removed (the house is in ProfileAssetsScreenTest). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ProfileAssetsJobTest {
    @Test
    fun aCarNeedsItsModelIsAddedListedAndRemoved() = runBlocking {
        val app = ProfileTestApp(ApplicationProvider.getApplicationContext())
        app.signIn("assets-owner@example.com")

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
        assertEquals(listOf("Roadster"), assets.cars.map { it.name })

        list.requestDelete(ProfileAssetType.Car, assets.cars.single())
        list.confirmDelete()
        awaitUntil { !list.uiState.value.isDeleting }
        assertTrue(list.uiState.value.assets!!.cars.isEmpty())
        // The server no longer lists it either.
        val reloaded = EditProfileAssetsViewModel(app.assetRepository())
        awaitUntil { reloaded.uiState.value.assets != null }
        assertTrue(reloaded.uiState.value.assets!!.cars.isEmpty())
        app.close()
    }
}
