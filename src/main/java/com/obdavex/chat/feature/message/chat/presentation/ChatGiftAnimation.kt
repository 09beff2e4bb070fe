/*
 * Immutable value pairing a gift animation's id with its source string.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatGiftAnimation(
    val id: String,
    val source: String,
)
