/*
 * Serializable translation settings: three optional language lists, two integer indexes and an
 * optional nested message config.
 */
package app.chat.remote

import serialization.IntValueSerializer
import kotlinx.serialization.Serializable

/**
 * A field missing from the input decodes to its default: null for the lists and the config, 0 for
 * the indexes, which are read through IntValueSerializer.
 */
@Serializable
data class ChatTranslationSettingsDto(
    val useLangs: List<String>? = null,
    val transLangs: List<String>? = null,
    val transCodeLangs: List<String>? = null,
    @Serializable(with = IntValueSerializer::class)
    val useLangIdx: Int = 0,
    @Serializable(with = IntValueSerializer::class)
    val transLangIdx: Int = 0,
    val userMsgConfig: ChatTranslationMessageConfigDto? = null,
)
