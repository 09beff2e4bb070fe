/*
 * One guidance row: a ChatTopicGuidanceType tag with its string values.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatTopicGuidanceRow(
    val type: ChatTopicGuidanceType,
    val values: List<String>
)
