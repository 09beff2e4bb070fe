package com.obdavex.chat.feature.profile.presentation.edit.assets.add

/** Outcomes of saving the asset. */
sealed interface AddProfileAssetEvent {
    data object SaveFailed : AddProfileAssetEvent

    data object Saved : AddProfileAssetEvent
}
