/*
 * Wraps a recommendation payload with the code and error text AppVersionInfo requires; error and
 * data default to null when absent.
 */
package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchRecommendResponseDto")
data class MatchRecommendResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: MatchRecommendPayloadDto? = null
) : AppVersionInfo
