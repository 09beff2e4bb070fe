/*
 * Response envelope: code and error fulfil AppVersionInfo, and the nullable map carries the
 * country payload.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class AssetCountriesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: AssetCountriesPayloadDto? = null,
) : AppVersionInfo
