package im.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import serialization.BooleanFieldSerializer
import serialization.IntFieldSerializer
import serialization.OptionalBooleanSerializer
import serialization.StringFieldSerializer

/**
 * IM 历史消息条目；所有字段均可缺省。
 */
@Serializable
data class ImHistoryMessageDto(
    @Serializable(with = StringFieldSerializer::class)
    val msgId: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val msgFrom: String = "",
    @Serializable(with = IntFieldSerializer::class)
    val msgFromType: Int = 0,
    @Serializable(with = StringFieldSerializer::class)
    val msgTo: String = "",
    @Serializable(with = IntFieldSerializer::class)
    val msgToType: Int = 0,
    val msgContent: JsonElement = JsonNull,
    @Serializable(with = StringFieldSerializer::class)
    val msgType: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val platform: String = "",
    @Serializable(with = IntFieldSerializer::class)
    val readed: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val redPoint: Int = 0,
    @Serializable(with = StringFieldSerializer::class)
    val translateFrom: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val translateFromLang: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val translateTo: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val translateToLang: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val sendTime: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val sessionId: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val updateTime: String = "",
    @Serializable(with = IntFieldSerializer::class)
    val unReadCount: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val isTop: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val lType: Int = 0,
    @Serializable(with = StringFieldSerializer::class)
    val prompt: String = "",
    val loveAssistantTag: JsonElement = JsonNull,
    @Serializable(with = BooleanFieldSerializer::class)
    val isOnline: Boolean = false,
    @SerialName("source_language")
    @Serializable(with = StringFieldSerializer::class)
    val sourceLanguage: String = "",
    @SerialName("should_show_explanation")
    @Serializable(with = OptionalBooleanSerializer::class)
    val shouldShowExplanation: Boolean? = null
)
