/*
 * Internal immutable value carrying a content type, its text and an audio URL string.
 */
package com.obdavex.chat.feature.message.chat.presentation

internal data class LoveAssistantMessageContent(
    val type: String,
    val text: String,
    val audioUrl: String,
)
