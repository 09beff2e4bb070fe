package com.obdavex.chat.feature.profile.presentation.edit.family

/** Outcomes of saving the family background. */
sealed interface EditProfileFamilySaveResult {
    data object EditProfileFamilySaved : EditProfileFamilySaveResult

    data object EditProfileFamilySaveFailed : EditProfileFamilySaveResult
}
