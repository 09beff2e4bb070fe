/*
 * Serializable response holding a status code, optional error text and an optional list of user
 * profiles.
 */
package app.message

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class MessageProfilesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: List<MessageUserProfileDto>? = null,
): AppVersionInfo
