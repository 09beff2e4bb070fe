/*
 * Holds one pushed chat message as decoded by kotlinx.serialization. Most fields pass through the
 * custom StringValueSerializer, and shouldShowExplanation through BooleanValueSerializer. msg and
 * loveAssistantTag stay as raw JsonElement trees, so callers must inspect their shape themselves.
 */
package im.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import serialization.BooleanValueSerializer
import serialization.StringValueSerializer

/**
 * Every property has a default, so a payload missing any key still decodes: strings become empty,
 * the two JSON fields become JsonNull, and shouldShowExplanation becomes null. Only
 * source_language and should_show_explanation use snake_case wire names.
 */
@Serializable
data class ImMessagePushMapDto(
    @Serializable(with = StringValueSerializer::class) val msgID: String = "",
    @Serializable(with = StringValueSerializer::class) val from: String = "",
    @Serializable(with = StringValueSerializer::class) val to: String = "",
    val msg: JsonElement = kotlinx.serialization.json.JsonNull,
    @Serializable(with = StringValueSerializer::class) val timeStamp: String = "",
    @Serializable(with = StringValueSerializer::class) val msgClassify: String = "",
    @Serializable(with = StringValueSerializer::class) val conversationId: String = "",
    @Serializable(with = StringValueSerializer::class) val conversationType: String = "",
    @Serializable(with = StringValueSerializer::class) val translateFrom: String = "",
    @Serializable(with = StringValueSerializer::class) val translateFromLang: String = "",
    @Serializable(with = StringValueSerializer::class) val translateTo: String = "",
    @Serializable(with = StringValueSerializer::class) val translateToLang: String = "",
    val loveAssistantTag: JsonElement = kotlinx.serialization.json.JsonNull,
    @SerialName("source_language")
    @Serializable(with = StringValueSerializer::class) val sourceLanguage: String = "",
    @SerialName("should_show_explanation")
    @Serializable(with = BooleanValueSerializer::class) val shouldShowExplanation: Boolean? = null,
)
