/*
 * Holds one decoded assistant result from the remote chat service, mapping snake_case JSON keys
 * onto Kotlin properties through SerialName. Every property has a default, so
 * kotlinx.serialization fills in absent keys instead of failing. Flags and ids pass through custom
 * serializers, and the nested aiResult field reuses this same type, so a response can carry a
 * wrapped result of identical shape.
 */
package app.chat.remote

import serialization.LenientBooleanSerializer
import serialization.LenientStringSerializer
import serialization.OptionalBooleanSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The strategy field stays a raw JsonElement, so any JSON shape decodes. shouldShowExplanation
 * defaults to null, which keeps a missing key distinct from false, while shouldGenerateReplies and
 * isNoise default to false.
 */
@Serializable
data class ChatLoveAssistantResultDto(
    val aiResult: ChatLoveAssistantResultDto? = null,
    val tag: ChatLoveAssistantTagDto? = null,
    @SerialName("should_generate_replies") @Serializable(with = LenientBooleanSerializer::class) val shouldGenerateReplies: Boolean = false,
    @SerialName("should_show_explanation") @Serializable(with = OptionalBooleanSerializer::class) val shouldShowExplanation: Boolean? = null,
    @SerialName("is_noise") @Serializable(with = LenientBooleanSerializer::class) val isNoise: Boolean = false,
    @SerialName("source_language") val sourceLanguage: String = "",
    @SerialName("recognized_text") val recognizedText: String = "",
    val candidates: List<ChatLoveAssistantCandidateDto> = emptyList(),
    val strategy: JsonElement? = null,
    @SerialName("strategy_text") val strategyText: String? = null,
    @SerialName("ui_labels") val uiLabels: ChatLoveAssistantLabelsDto? = null,
    @SerialName("after_text") val afterText: String? = null,
    val toast: String? = null,
    @SerialName("explanation_text") val explanationText: String? = null,
    val explanation: String? = null,
    val reason: String? = null,
    @SerialName("run_id") @Serializable(with = LenientStringSerializer::class) val runId: String = "",
    @SerialName("anchor_message_id") @Serializable(with = LenientStringSerializer::class) val anchorMessageId: String = "",
    @SerialName("anchor_group_hash") val anchorGroupHash: String? = null,
    @SerialName("call_timing") val callTiming: String? = null,
    @SerialName("call_suggestion") val callSuggestion: ChatLoveAssistantCallSuggestionDto? = null
)
