/*
 * Serializable response with a status code, an optional error and an optional payload, typed as
 * AppVersionInfo.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageTranslationResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ChatMessageTranslationPayloadDto? = null,
) : AppVersionInfo {
    /**
     * Getter-only, so not serialized; these just read code and error.
     */
    val versionCode: Int get() = code
    val versionName: String? get() = error
}
