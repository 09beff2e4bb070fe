/*
 * Serializable quota result; absent fields decode as a non-member with null quota items.
 */
package app.chat.remote

import kotlinx.serialization.Serializable

@Serializable
data class ChatLoveAssistantQuotaResultDto(
    val currentUserMember: Boolean = false,
    val quotaItems: List<ChatLoveAssistantQuotaItemDto>? = null
)
