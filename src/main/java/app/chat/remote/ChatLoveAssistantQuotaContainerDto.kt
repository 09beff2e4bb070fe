/*
 * Holds one decoded quota response: an optional AI result, a membership flag and an optional list
 * of per-feature quota items.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer

/**
 * Every field has a default, so keys missing from the payload decode to null or false rather than
 * failing.
 */
@Serializable
@SerialName("com.example.chat.feature.message.chat.data.remote.ChatLoveAssistantQuotaContainerDto")
data class ChatLoveAssistantQuotaContainerDto(
    val aiResult: ChatLoveAssistantQuotaResultDto? = null,

    @Serializable(with = BooleanValueSerializer::class)
    val currentUserMember: Boolean = false,

    val quotaItems: List<ChatLoveAssistantQuotaItemDto>? = null
)
