/*
 * Internal immutable value linking a message id and user id to content and a list of original
 * lines.
 */
package com.obdavex.chat.feature.message.chat.presentation

internal data class PendingOpeningLine(
    val messageId: String,
    val userId: String,
    val content: String,
    val originalLines: List<String>,
)
