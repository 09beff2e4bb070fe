/*
 * Holds a post-publish reply: a required code, with error and the map payload both defaulting to
 * null when absent.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class PublishPostResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PublishPostPayloadDto? = null,
) : AppVersionInfo
