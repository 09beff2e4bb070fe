/*
 * Internal pair of an ImMessage list and a ChatTimelineMessage list, compared by value like any
 * data class.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ImMessage

internal data class PreparedChatMessages(
    val messages: List<ImMessage>,
    val timelineMessages: List<ChatTimelineMessage>,
)
