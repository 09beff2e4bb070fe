/*
 * Fetches the message tab's badge counts with one suspending GET call, decoded as MessageBadgeDto
 * inside ApiEnvelope.
 */
package badge

import com.obdavex.chat.core.network.ApiEnvelope
import kotlinx.serialization.Serializable
import retrofit2.http.GET

/** The unread counts behind the message tab's badge. */
interface MessageBadgeApi {
    @GET("message/badge")
    suspend fun getBadge(): ApiEnvelope<MessageBadgeDto>
}

/**
 * total is read as sent, not summed here, and any absent count decodes as 0.
 */
@Serializable
data class MessageBadgeDto(
    val unreadMessageCount: Int = 0,
    val interactiveUnreadCount: Int = 0,
    val total: Int = 0,
)
