/*
 * Holds a serializable trivia-info reply: a status code and optional error for AppVersionInfo, one
 * ChatTriviaQuestionDto and an optional ChatTriviaInfoMapDto.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ChatTriviaInfoResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: ChatTriviaQuestionDto? = null,
    val map: ChatTriviaInfoMapDto? = null,
) : AppVersionInfo
