package app.call.remote

import kotlinx.serialization.json.JsonElement
import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CallAssistantResponseDto(
    val code: Int,
    val error: String? = null,
    val map: JsonElement? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo's version fields carry the status code and error text.
     */
    override val versionCode: Int
        get() = code
    override val versionName: String?
        get() = error
}
