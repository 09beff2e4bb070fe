package com.obdavex.chat.feature.profile.presentation.edit.assets

/** One-off messages of the assets screen: each has no fields, so equality goes by type alone. */
sealed interface ProfileAssetsEvent {
    data object RefreshFailed : ProfileAssetsEvent

    data object DeleteFailed : ProfileAssetsEvent
}
