/*
 * Serializable task-center response with a status code, optional error text and optional payload;
 * code and error implement AppVersionInfo members.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class TaskCenterResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: TaskCenterPayloadDto? = null,
) : AppVersionInfo
