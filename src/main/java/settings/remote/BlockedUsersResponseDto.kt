/*
 * Decodes the blocked-users response: code is required, error and the map payload default to null,
 * and getBlockedUsers reads a null payload as an empty list.
 */
package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.settings.data.remote.BlockedUsersResponseDto")
data class BlockedUsersResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: BlockedUsersPayloadDto? = null,
) : AppVersionInfo
