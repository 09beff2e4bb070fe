package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchIndexResponseDto")
data class MatchIndexResponseDto(
    val code: Int,
    val error: String? = null,
    val map: JsonObject? = null
) : AppVersionInfo {
    /**
     * For AppVersionInfo, the response code serves as versionCode and the error text as
     * versionName.
     */
    override val versionCode: Int get() = code
    override val versionName: String? get() = error
}
