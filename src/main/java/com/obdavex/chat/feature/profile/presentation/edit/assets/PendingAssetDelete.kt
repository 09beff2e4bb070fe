/*
 * Pairs an asset's type with the item awaiting deletion as one value.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import app.profile.ProfileAssetItem
import com.obdavex.chat.feature.profile.model.ProfileAssetType

data class PendingAssetDelete(
    val assetType: ProfileAssetType,
    val assetItem: ProfileAssetItem
)
