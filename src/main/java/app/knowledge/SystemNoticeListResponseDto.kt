/*
 * Notice-list response envelope: code is required, while error and map default to null when
 * absent.
 */
package app.knowledge

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class SystemNoticeListResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: SystemNoticeListPayloadDto? = null,
) : AppVersionInfo
