/*
 * Two one-off actions: LaunchDetector carries a token, and ShowStartFailure carries an optional
 * message.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

sealed interface AvatarEffect {
    data class LaunchDetector(
        val token: String
    ) : AvatarEffect

    data class ShowStartFailure(
        val message: String?
    ) : AvatarEffect
}
