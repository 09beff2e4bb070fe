/*
 * Immutable summary of one call: its type, duration as text, topic lists and a next step.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatCallSummary(
    val callType: ChatCallSummaryType,
    val durationText: String,
    val interestedTopics: List<String>,
    val avoidTopics: List<String>,
    val nextStep: String,
)
