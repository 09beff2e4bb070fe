/*
 * Two field-less results, so a receiver tells them apart by type alone.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction

/** Outcomes of saving the introduction. */
sealed interface EditProfileIntroductionSaveResult {
    data object Saved : EditProfileIntroductionSaveResult

    data object SaveFailed : EditProfileIntroductionSaveResult
}
