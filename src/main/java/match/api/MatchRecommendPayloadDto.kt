/*
 * Describes a recommendation payload: a status number, two optional prompt strings and an optional
 * list of matched items.
 */
package match.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchRecommendPayloadDto")
data class MatchRecommendPayloadDto(
    @SerialName("recommStatus")
    val recommStatus: Int = 0,
    @SerialName("prompt1")
    val prompt1: String? = null,
    @SerialName("prompt2")
    val prompt2: String? = null,
    @SerialName("userInfos")
    val userInfos: List<MatchItemDto>? = null
)
