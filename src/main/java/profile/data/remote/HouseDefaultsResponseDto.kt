/*
 * Serializable reply wrapping an optional HouseDefaultsDto under map; a missing code decodes as
 * 10000.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class HouseDefaultsResponseDto(
    override val code: Int = 10000,
    override val error: String? = null,
    val map: HouseDefaultsDto? = null,
) : AppVersionInfo
