/*
 * Holds one immutable snapshot of the add-asset form: the chosen asset type, its text fields,
 * picture sources, loading and saving flags, a validation error and the country-picker state. With
 * all defaults it is an empty form with nothing loading, and as a data class it is changed with
 * copy.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add

import com.obdavex.chat.feature.profile.model.ProfileAssetType
import app.profile.AssetCountry

/**
 * assetType and validationError stay null until set. Because isLoadingCountries and
 * countriesLoadFailed are separate flags, both are false before any load starts.
 */
data class AddProfileAssetUiState(
    val assetType: ProfileAssetType? = null,
    val area: String = "",
    val countryName: String = "",
    val nation: String = "",
    val city: String = "",
    val carModel: String = "",
    val pictureSources: List<String> = emptyList(),
    val isLoadingDefaults: Boolean = false,
    val isSaving: Boolean = false,
    val validationError: AddAssetValidationError? = null,
    val showCountryPicker: Boolean = false,
    val countries: List<AssetCountry> = emptyList(),
    val countryQuery: String = "",
    val isLoadingCountries: Boolean = false,
    val countriesLoadFailed: Boolean = false,
)
