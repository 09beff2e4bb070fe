/*
 * Immutable snapshot pairing edited text with a cursor index.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatTextEdit(
    val text: String,
    val cursor: Int,
)
