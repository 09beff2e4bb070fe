/*
 * Holds a serializable assist-action reply: a required code, plus an optional error and
 * ChatAssistActionDto that default to null.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ChatAssistActionResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: ChatAssistActionDto? = null,
) : AppVersionInfo
