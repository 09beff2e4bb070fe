/*
 * Decodes a countries response with a status code, optional error text and optional payload; code
 * and error override members of AppVersionInfo.
 */
package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class MatchCountriesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: MatchCountriesPayloadDto? = null
) : AppVersionInfo
