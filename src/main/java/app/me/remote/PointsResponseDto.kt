/*
 * Models a points response decoded with kotlinx.serialization.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Only code is required; error and map default to null.
 */
@Serializable
internal data class PointsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PointsPayloadDto? = null
) : AppVersionInfo
