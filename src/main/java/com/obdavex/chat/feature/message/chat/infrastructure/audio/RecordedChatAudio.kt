/*
 * Holds a recorded clip's local URI string and its duration in milliseconds.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.audio

data class RecordedChatAudio(
    val localUri: String,
    val durationMillis: Long,
)
