/*
 * Holds a serializable trivia-list reply whose data is a nullable list of ChatTriviaQuestionDto;
 * if error or data is missing from the input, it decodes as null.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ChatTriviaListResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: List<ChatTriviaQuestionDto>? = null,
) : AppVersionInfo
