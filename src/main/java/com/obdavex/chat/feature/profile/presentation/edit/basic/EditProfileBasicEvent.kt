package com.obdavex.chat.feature.profile.presentation.edit.basic

/** One-off outcomes of the basic-facts screen. */
sealed interface EditProfileBasicEvent {
    data object LocationFailed : EditProfileBasicEvent

    data object SaveFailed : EditProfileBasicEvent

    data object Saved : EditProfileBasicEvent
}
