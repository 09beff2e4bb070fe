/*
 * Wraps the list of blocked users, which decodes as empty when its key is absent.
 */
package settings.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.settings.data.remote.BlockedUsersPayloadDto")
data class BlockedUsersPayloadDto(
    val list: List<BlockedUserDto> = emptyList(),
)
