package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchRecommendResponseDto")
data class MatchRecommendResponseDto(
    val code: Int,
    val error: String? = null,
    val data: MatchRecommendPayloadDto? = null
) : AppVersionInfo {
    /**
     * Response code doubles as versionCode and error text as versionName for AppVersionInfo.
     */
    override val versionCode: Int get() = code
    override val versionName: String? get() = error
}
