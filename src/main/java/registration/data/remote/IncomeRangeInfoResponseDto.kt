/*
 * Response carrying a required status code, plus error text and an income-range payload that are
 * both null when missing from input.
 */
package registration.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import com.obdavex.chat.feature.registration.data.remote.IncomeRangeInfoPayloadDto
import kotlinx.serialization.Serializable

@Serializable
data class IncomeRangeInfoResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: IncomeRangeInfoPayloadDto? = null,
) : AppVersionInfo
