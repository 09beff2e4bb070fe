/*
 * Decoded response holding an integer code, optional error text and a JSON payload left
 * uninterpreted.
 */
package app.call.remote

import kotlinx.serialization.json.JsonElement
import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CallAssistantResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: JsonElement? = null,
) : AppVersionInfo {
    /**
     * Getter-only, so it is not serialized; it mirrors code, as versionName mirrors error.
     */
    val versionCode: Int
        get() = code
    val versionName: String?
        get() = error
}
