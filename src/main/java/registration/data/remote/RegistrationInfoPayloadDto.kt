package registration.data.remote

import com.obdavex.chat.feature.registration.data.remote.IncomeOptionDto
import kotlinx.serialization.Serializable

/**
 * The own profile as registration reads it; every field may be missing.
 */
@Serializable
data class RegistrationInfoPayloadDto(
    val nick: String? = null,
    val gender: String? = null,
    val birthday: String? = null,
    val height: Int? = null,
    val education: Int? = null,
    val marriage: Int? = null,
    val incomeRange: Int? = null,
    val incomeRangeList: List<IncomeOptionDto> = emptyList(),
    val unit: String? = null,
    val residentNation: String? = null,
    val residentNationName: String? = null,
)
