package com.obdavex.chat.feature.profile.presentation.edit.education

/** Outcomes of saving the education form. */
sealed interface EditProfileEducationEvent {
    data object SaveFailed : EditProfileEducationEvent

    data object Saved : EditProfileEducationEvent
}
