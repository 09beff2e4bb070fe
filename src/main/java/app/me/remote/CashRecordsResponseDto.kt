/*
 * Serializable response with a status code, an optional error and an optional cash-records
 * payload, both null unless sent.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CashRecordsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: CashRecordsPayloadDto? = null,
) : AppVersionInfo
