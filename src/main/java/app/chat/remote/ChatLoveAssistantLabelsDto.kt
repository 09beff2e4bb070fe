/*
 * Serializable holder for optional stage, temperature, next-step and call-timing labels plus a
 * nested call suggestion.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is absent.
 */
@Serializable
data class ChatLoveAssistantLabelsDto(
    @SerialName("stage_label") val stageLabel: String? = null,
    @SerialName("temperature_label") val temperatureLabel: String? = null,
    @SerialName("next_step_label") val nextStepLabel: String? = null,
    @SerialName("call_timing_label") val callTimingLabel: String? = null,
    @SerialName("call_suggestion") val callSuggestion: ChatLoveAssistantCallSuggestionDto? = null
)
