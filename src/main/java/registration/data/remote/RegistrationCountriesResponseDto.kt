/*
 * Response with a required status code; the error and the countries payload default to null when
 * absent.
 */
package registration.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationCountriesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: RegistrationCountriesPayloadDto? = null,
) : AppVersionInfo
