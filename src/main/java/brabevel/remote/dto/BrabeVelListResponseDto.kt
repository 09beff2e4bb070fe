/*
 * Decodes a list response whose code and optional error fulfil AppVersionInfo; the user list and
 * the metadata object both become null when their keys are absent.
 */
package brabevel.remote.dto

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.message.brabevel.data.remote.BrabeVelListResponseDto")
data class BrabeVelListResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: List<BrabeVelUserDto>? = null,
    val map: BrabeVelMetaDto? = null,
) : AppVersionInfo
