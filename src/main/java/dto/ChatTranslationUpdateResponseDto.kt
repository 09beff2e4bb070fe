package dto

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The reply to a translation-setting change: only the code and its text are read. */
@Serializable
data class ChatTranslationUpdateResponseDto(
    override val code: Int,
    @SerialName("error") val message: String? = null,
) : AppVersionInfo {
    override val error: String? get() = message
}
