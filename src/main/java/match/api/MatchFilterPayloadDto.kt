package match.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 过滤条件 `map`。 */
@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchFilterPayloadDto")
data class MatchFilterPayloadDto(
    val oAgeBegin: String = "",
    val oAgeEnd: String = "",
    val oNation: String = "",
    val oNationName: String = "",
    val showNation: Boolean = false,
    val oEducation: String = "",
    val oMarriage: String = "",
    val oHeightBegin: String = "",
    val oHeightEnd: String = "",
    val oBeautyScore: String = "",
    val isExclusiveVip: Boolean = false,
)
