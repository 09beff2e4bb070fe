/*
 * Decodes the match filter response, where code and error implement AppVersionInfo and map holds
 * the filter values.
 */
package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If error or map is absent from the body, it decodes as null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchFilterResponseDto")
data class MatchFilterResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: MatchFilterPayloadDto? = null,
) : AppVersionInfo
