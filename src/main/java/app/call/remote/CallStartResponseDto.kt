/*
 * Models a call-start JSON reply: status code, optional error text, raw info element and typed
 * payload, all nullable fields defaulting to null when absent.
 */
package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The fixed serial name stands in for the class name wherever kotlinx serialization records this
 * type.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.call.data.remote.CallStartResponseDto")
data class CallStartResponseDto(
    override val code: Int,
    override val error: String? = null,
    val info: JsonElement? = null,
    val map: CallStartPayloadDto? = null,
) : AppVersionInfo {
    val versionName: String? get() = error
    val versionCode: Int get() = code
}
