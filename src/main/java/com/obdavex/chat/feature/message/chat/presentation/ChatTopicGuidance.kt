/*
 * Topic guidance payload: similarity pairs plus typed rows of string values.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatTopicGuidance(
    val similarities: List<ChatTopicSimilarity>,
    val rows: List<ChatTopicGuidanceRow>
)
