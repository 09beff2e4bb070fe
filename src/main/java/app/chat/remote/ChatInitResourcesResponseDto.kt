/*
 * Serializable response wrapper with a status code, optional error text and optional init
 * resources; code and error implement AppVersionInfo's members.
 */
package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ChatInitResourcesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: ChatInitResourcesDto? = null
) : AppVersionInfo {

    companion object
}
