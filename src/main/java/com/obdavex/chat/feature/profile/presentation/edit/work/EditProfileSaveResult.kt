package com.obdavex.chat.feature.profile.presentation.edit.work

/** Outcomes of saving the work form. */
sealed interface EditProfileSaveResult {
    data object Saved : EditProfileSaveResult

    data object SaveFailed : EditProfileSaveResult
}
