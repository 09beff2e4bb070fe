/*
 * Models two avatar-verification outcomes, each holding an optional message that may be null.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

sealed interface AvatarVerificationState {

    data class NeedsAvatar(val message: String?) : AvatarVerificationState

    data class AlreadyVerified(val message: String?) : AvatarVerificationState
}
