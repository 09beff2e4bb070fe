/*
 * Point records response: code and optional error satisfy AppVersionInfo, and the payload becomes
 * null when absent.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class PointRecordsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PointRecordsPayloadDto? = null
) : AppVersionInfo
