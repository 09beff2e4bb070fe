/*
 * Holds the screen state, starting at Loading with no living type, prompt or start in progress.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

data class AvatarVerificationUiState(
    val content: AvatarContent = AvatarContent.Loading,
    val livingType: Int? = null,
    val isStarting: Boolean = false,
    val prompt: AvatarVerificationState? = null
) {
    /**
     * The flag is true while a start is pending or content is Submitting, e.g. isStarting=false
     * with Submitting gives true.
     */
    val isInProgress: Boolean
        get() = isStarting || content == AvatarContent.Submitting
}
