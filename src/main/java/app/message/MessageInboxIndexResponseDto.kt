package app.message

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only code is required; a response without data decodes with data null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.inbox.data.remote.MessageInboxIndexResponseDto")
data class MessageInboxIndexResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: MessageInboxIndexDto? = null
) : AppVersionInfo
