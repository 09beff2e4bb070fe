package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The reply of videoCall/initFromMatch: the room id comes in extra, the call details in data. */
@Serializable
data class VideoCallInfo(
    override val code: Int,
    @SerialName("error")
    val message: String? = null,
    val extra: JsonElement? = null,
    @SerialName("data")
    val payload: MatchVideoCallPayloadDto? = null,
) : AppVersionInfo {
    override val error: String? get() = message
}
