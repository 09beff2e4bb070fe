/*
 * A single similarity held as two plain strings: its type and value.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatTopicSimilarity(
    val type: String,
    val value: String
)
