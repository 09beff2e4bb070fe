package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Error and map default to null, so a response with only code still decodes.
 */
@Serializable
data class ChatMessageTranslationResponseDto(
    val code: Int,
    val error: String? = null,
    val map: ChatMessageTranslationPayloadDto? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo reads code and error through these getters.
     */
    override val versionCode: Int get() = code
    override val versionName: String? get() = error
}
