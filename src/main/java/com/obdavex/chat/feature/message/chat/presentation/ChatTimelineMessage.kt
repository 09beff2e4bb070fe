/*
 * Pairs an ImMessage with the ChatTimelineContent variant attached to it.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ImMessage

data class ChatTimelineMessage(
    val message: ImMessage,
    val content: ChatTimelineContent
)
