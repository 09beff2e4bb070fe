package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class MatchCountriesResponseDto(
    val code: Int,
    val error: String? = null,
    val map: MatchCountriesPayloadDto? = null
) : AppVersionInfo {
    /**
     * AppVersionInfo reports error as the version name and code as the version code.
     */
    override fun getVersionName(): String? {
        return error
    }

    override fun getVersionCode(): Int {
        return code
    }
}
