/*
 * Defines the closed set of content kinds a chat timeline entry can carry, each wrapping its own
 * payload. Because it is sealed, a `when` over it must handle every variant.
 */
package com.obdavex.chat.feature.message.chat.presentation

sealed interface ChatTimelineContent {
    data class CallRecord(
        val value: ChatCallRecord
    ) : ChatTimelineContent

    data class TopicGuidance(
        val value: ChatTopicGuidance
    ) : ChatTimelineContent

    data class CallSummary(
        val value: ChatCallSummary
    ) : ChatTimelineContent

    data class SystemPrompt(
        val value: BannerState
    ) : ChatTimelineContent

    data class PaidChatPrompt(
        val value: ChatPaidChatPrompt
    ) : ChatTimelineContent

    /**
     * Only variant with no payload to wrap.
     */
    data object Standard : ChatTimelineContent
}
