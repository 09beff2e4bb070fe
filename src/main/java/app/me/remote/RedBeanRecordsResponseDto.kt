/*
 * Same shape as the cash-records response, but its optional map holds a RedBeanRecordsPayloadDto
 * instead.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class RedBeanRecordsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: RedBeanRecordsPayloadDto? = null,
) : AppVersionInfo
