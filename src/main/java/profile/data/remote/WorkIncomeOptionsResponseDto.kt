/*
 * Wraps the income-options reply: a status code, optional error text and an optional payload.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * code has no default, so decoding fails when that key is missing.
 */
@Serializable
data class WorkIncomeOptionsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: WorkIncomeOptionsPayloadDto? = null,
) : AppVersionInfo
