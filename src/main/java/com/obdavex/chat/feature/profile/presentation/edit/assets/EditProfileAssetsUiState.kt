/*
 * Immutable state of the profile assets editing screen: the loaded assets, the first-load and
 * refresh flags, the load error, whether the add sheet is open, and a single deletion waiting for
 * confirmation.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import app.profile.ProfileAssets
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

data class EditProfileAssetsUiState(
    val assets: ProfileAssets? = null,
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val loadError: AssetUploadState? = null,
    val showAddSheet: Boolean = false,
    val pendingDelete: PendingAssetDelete? = null,
    val isDeleting: Boolean = false,
)
