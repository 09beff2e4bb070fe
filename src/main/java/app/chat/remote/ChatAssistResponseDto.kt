/*
 * Holds a chat assist reply: a status code, an optional error text and an optional ChatAssistDto
 * payload, exposed through AppVersionInfo's code and error.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * error and data default to null when their JSON keys are absent.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.chat.data.remote.ChatAssistResponseDto")
data class ChatAssistResponseDto(
    @SerialName("code") override val code: Int,
    @SerialName("error") override val error: String? = null,
    @SerialName("data") val data: ChatAssistDto? = null
) : AppVersionInfo
