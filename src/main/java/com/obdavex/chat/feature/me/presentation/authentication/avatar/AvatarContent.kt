/*
 * Lists the states the avatar verification content can be in: Loading, Guide, Submitting, Success
 * and AvatarMismatch, plus Failure, LoadError and MissingAvatar, which carry details.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

sealed interface AvatarContent {
    data object Loading : AvatarContent

    data object Guide : AvatarContent

    data object Submitting : AvatarContent

    data object Success : AvatarContent

    data class Failure(
        val message: String?
    ) : AvatarContent

    data class LoadError(
        val error: AvatarError
    ) : AvatarContent

    data object AvatarMismatch : AvatarContent

    data class MissingAvatar(
        val message: String?
    ) : AvatarContent
}
