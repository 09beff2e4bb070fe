/*
 * Manages the form for adding a car or house asset and saves it through ProfileAssetRepository.
 * All form data lives in one MutableStateFlow that the UI reads as uiState, and most field setters
 * go through updateState, which drops edits while a save runs. save checks the fields, then
 * launches a coroutine that calls the repository and sends Saved or SaveFailed as one-off events
 * through a buffered channel. Choosing House also loads default country values, and the country
 * list is loaded only when the picker opens and has nothing yet.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.AssetCountry
import com.obdavex.chat.feature.profile.data.ProfileAssetRepository
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class AddProfileAssetViewModel @Inject constructor(
    private val repository: ProfileAssetRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(AddProfileAssetUiState())
    val uiState: StateFlow<AddProfileAssetUiState> = mutableState.asStateFlow()

    /**
     * A buffered channel keeps events sent while no collector is active until one collects, and
     * each event reaches only one collector.
     */
    private val eventChannel = Channel<AddProfileAssetEvent>(Channel.BUFFERED)
    val events: Flow<AddProfileAssetEvent> = eventChannel.receiveAsFlow()

    private var defaultsJob: Job? = null
    /**
     * Checked through isActive so that a second country load or save is not started while one is
     * still running.
     */
    private var countriesJob: Job? = null
    private var saveJob: Job? = null

    fun selectType(type: ProfileAssetType) {
        // The asset type can be set only once, and any later call is ignored.
        if (mutableState.value.assetType != null) return
        mutableState.update { it.copy(assetType = type) }
        // Only House starts a load, which fills in country name and nation.
        if (type == ProfileAssetType.House) loadDefaults()
    }

    // Edits are ignored while a save is in progress.
    fun updateState(transform: AddProfileAssetUiState.() -> AddProfileAssetUiState) {
        if (mutableState.value.isSaving) return
        mutableState.update { it.transform() }
    }

    fun updateCarModel(value: String) = updateState { copy(carModel = value, validationError = null) }
    fun updateCity(value: String) = updateState { copy(city = value, validationError = null) }

    fun updateArea(value: String) =
        updateState {
            // Keeps only ASCII digits, so "12,5 m2" becomes "1252".
            copy(area = value.filter { it in '0'..'9' }, validationError = null)
        }

    fun addPictures(sources: List<String>) =
        updateState {
            // New sources are appended, repeats are dropped while the first occurrence is kept,
            // and the list is capped at the limit; with [a, b] plus [b, c, d] the result is [a, b,
            // c], so d is dropped without notice.
            copy(
                pictureSources = (pictureSources + sources).distinct().take(MAX_ASSET_PICTURES),
                validationError = null,
            )
        }

    fun removePicture(index: Int) =
        updateState {
            // An index outside the list leaves it unchanged.
            copy(pictureSources = pictureSources.filterIndexed { currentIndex, _ -> currentIndex != index })
        }

    fun openCountryPicker() {
        if (mutableState.value.isSaving) return
        mutableState.update { it.copy(showCountryPicker = true, countryQuery = "") }
        // A list that is already loaded is reused, and a load that is running is not started
        // again.
        if (mutableState.value.countries.isEmpty() && countriesJob?.isActive != true) {
            loadCountries()
        }
    }

    fun retryCountries() {
        if (countriesJob?.isActive == true) return
        loadCountries()
    }

    /**
     * This setter and the next one bypass updateState, so they still work during a save.
     */
    fun updateCountryQuery(value: String) = mutableState.update { it.copy(countryQuery = value) }
    fun closeCountryPicker() = mutableState.update { it.copy(showCountryPicker = false, countryQuery = "") }

    fun selectCountry(country: AssetCountry) {
        // Both name and ISO code are set, which the Country check in save needs. This is not
        // blocked by isSaving.
        mutableState.update {
            it.copy(
                countryName = country.displayName,
                nation = country.isoCode,
                validationError = null,
                showCountryPicker = false,
                countryQuery = "",
            )
        }
    }

    fun save() {
        val state = mutableState.value
        val type = state.assetType ?: return
        // Fields are checked in a fixed order and only the first failure is reported: for a car,
        // model then pictures; otherwise area, country, city, pictures.
        val validationError = if (type == ProfileAssetType.Car) {
            when {
                state.carModel.trim().isEmpty() -> AddAssetValidationError.CarModel
                state.pictureSources.isEmpty() -> AddAssetValidationError.Pictures
                else -> null
            }
        } else {
            when {
                state.area.trim().isEmpty() -> AddAssetValidationError.Area
                state.countryName.isBlank() || state.nation.isBlank() -> AddAssetValidationError.Country
                state.city.trim().isEmpty() -> AddAssetValidationError.City
                state.pictureSources.isEmpty() -> AddAssetValidationError.Pictures
                else -> null
            }
        }
        if (validationError != null) {
            mutableState.update { it.copy(validationError = validationError) }
            return
        }
        // This runs after validation, so a second tap during a save can still set a validation
        // error but cannot start a second request.
        if (saveJob?.isActive == true) return

        mutableState.update { it.copy(isSaving = true, validationError = null) }
        // The coroutine uses the state snapshot read at the start of save, not the live state.
        saveJob = viewModelScope.launch {
            val result = if (type == ProfileAssetType.Car) {
                repository.saveCar(
                    model = state.carModel.trim(),
                    pictureSources = state.pictureSources,
                )
            } else {
                repository.saveHouse(
                    area = state.area.trim(),
                    nation = state.nation,
                    city = state.city.trim(),
                    pictureSources = state.pictureSources,
                )
            }
            // Both branches clear isSaving before sending, so the form can be edited again by the
            // time the UI gets the event.
            when (result) {
                is ApiResult.Success -> {
                    mutableState.update { it.copy(isSaving = false) }
                    eventChannel.send(AddProfileAssetEvent.Saved)
                }
                is ApiResult.Failure -> {
                    mutableState.update { it.copy(isSaving = false) }
                    eventChannel.send(AddProfileAssetEvent.SaveFailed)
                }
            }
        }
    }

    fun loadDefaults() {
        mutableState.update { it.copy(isLoadingDefaults = true) }
        defaultsJob = viewModelScope.launch {
            // On failure, country and nation keep their current values and only the loading flag
            // is cleared.
            when (val result = repository.loadHouseDefaults()) {
                is ApiResult.Success -> mutableState.update {
                    it.copy(
                        countryName = result.data.country,
                        nation = result.data.nation,
                        isLoadingDefaults = false,
                    )
                }
                is ApiResult.Failure -> mutableState.update { it.copy(isLoadingDefaults = false) }
            }
        }
    }

    private fun loadCountries() {
        // The failure flag is cleared first, so a retry shows loading instead of the old error.
        mutableState.update { it.copy(isLoadingCountries = true, countriesLoadFailed = false) }
        countriesJob = viewModelScope.launch {
            when (val result = repository.loadCountries()) {
                is ApiResult.Success -> mutableState.update {
                    it.copy(countries = result.data, isLoadingCountries = false)
                }
                is ApiResult.Failure -> mutableState.update {
                    it.copy(isLoadingCountries = false, countriesLoadFailed = true)
                }
            }
        }
    }

    private companion object {
        const val MAX_ASSET_PICTURES = 3
    }
}
