/*
 * Lists the failures the profile edit flow can report; only PhotoUploadFailed carries a message,
 * and that message may be null.
 */
package com.obdavex.chat.feature.profile.presentation.edit

sealed interface ProfileEditFailure {
    data object SaveFailed : ProfileEditFailure

    data object RefreshFailed : ProfileEditFailure

    data class PhotoUploadFailed(
        val message: String?,
    ) : ProfileEditFailure

    data object PhotoDeleteFailed : ProfileEditFailure

    data object CustomHobbySaveFailed : ProfileEditFailure
}
