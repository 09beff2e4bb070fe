package com.obdavex.chat.feature.profile.presentation.edit.assets.add

/** The first field of the add-asset form that fails validation. */
enum class AddAssetValidationError {
    Area,
    Country,
    City,
    CarModel,
    Pictures,
}
