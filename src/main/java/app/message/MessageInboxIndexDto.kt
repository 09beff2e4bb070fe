package app.message

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode as null, empty, zero or false.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.inbox.data.remote.MessageInboxIndexDto")
data class MessageInboxIndexDto(
    val announcement: MessageFixedEntryDto? = null,
    val interactiveMessage: MessageFixedEntryDto? = null,
    val userInfoViewRecord: MessageSeenEntryDto? = null,
    val customerServiceUserNum: String = "",
    val redPoitCount: Int = 0,
    val showMatch: Boolean = false
)
