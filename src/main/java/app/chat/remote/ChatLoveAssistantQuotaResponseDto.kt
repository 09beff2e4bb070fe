/*
 * Serializable quota response whose code and error satisfy AppVersionInfo; a missing map field
 * decodes as null.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ChatLoveAssistantQuotaResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ChatLoveAssistantQuotaContainerDto? = null
) : AppVersionInfo
