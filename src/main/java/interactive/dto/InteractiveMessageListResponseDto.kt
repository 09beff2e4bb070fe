package interactive.dto

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/** One page of interactive messages; hasNext tells whether a later page exists. */
@Serializable
data class InteractiveMessageListResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: InteractiveMessagePageDto? = null,
) : AppVersionInfo

@Serializable
data class InteractiveMessagePageDto(
    val list: List<InteractiveMessageDto> = emptyList(),
    val hasNext: Boolean = false,
)

/** The unread interactive messages, in all and per kind. */
@Serializable
data class InteractiveUnreadResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: InteractiveUnreadDto? = null,
) : AppVersionInfo

@Serializable
data class InteractiveUnreadDto(
    val unreadCount: Int = 0,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val followCount: Int = 0,
)
