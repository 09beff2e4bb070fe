/*
 * Holds a draft reply: a required code, with error and the draft payload under map both defaulting
 * to null.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class PublisherDraftResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PublisherDraftPayloadDto? = null,
) : AppVersionInfo
