package com.obdavex.chat.feature.profile.presentation.edit.assets

import app.profile.ProfileAssetItem
import com.obdavex.chat.feature.profile.model.ProfileAssetType

/**
 * Holds an asset item together with its type, so both travel as one value.
 */
internal data class PendingAssetDelete(
    val type: ProfileAssetType,
    val item: ProfileAssetItem
)
