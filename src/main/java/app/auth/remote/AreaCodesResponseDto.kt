/*
 * Describes the area-code list reply. code and error satisfy AppVersionInfo, and map holds the
 * list. Missing fields fall back to the defaults, so they decode as empty.
 */
package app.auth.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class AreaCodesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: AreaCodeListDto? = null,
) : AppVersionInfo

@Serializable
data class AreaCodeListDto(
    val list: List<AreaCodeDto> = emptyList(),
)

@Serializable
data class AreaCodeDto(
    val name: String = "",
    val code: String = "",
)
