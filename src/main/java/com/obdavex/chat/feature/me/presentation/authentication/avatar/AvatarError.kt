/*
 * Sorts a load failure into timeout, network, server with optional text, invalid response or
 * unknown, for AvatarContent.LoadError to carry.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

sealed interface AvatarError {
    data object Timeout : AvatarError

    data object Network : AvatarError

    /**
     * message is null when mapped from ApiError.HttpError.
     */
    data class Server(
        val message: String?
    ) : AvatarError

    data object InvalidResponse : AvatarError

    data object Unknown : AvatarError
}
