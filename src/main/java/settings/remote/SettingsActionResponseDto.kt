package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class SettingsActionResponseDto(
    val code: Int,
    val error: String? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo callers see the server error text as versionName.
     */
    override val versionName: String?
        get() = error

    override val versionCode: Int
        get() = code
}
