package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk

/** Outcomes of saving the want-to-talk text. */
sealed interface EditProfileWantToTalkSaveResult {
    data object EditProfileWantToTalkSaved : EditProfileWantToTalkSaveResult

    data object EditProfileWantToTalkSaveFailed : EditProfileWantToTalkSaveResult
}
