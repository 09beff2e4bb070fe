/*
 * Pairs a composer coordinator with layout insets so both can be remembered and returned as one
 * value.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

data class RememberedChatLayout(
    val coordinator: ChatComposerCoordinator,
    val insets: ChatLayoutInsets
)
