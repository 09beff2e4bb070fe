/*
 * Bundles the income option list with its unit; missing keys give an empty list or null.
 */
package profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class WorkIncomeOptionsPayloadDto(
    val incomeRangeList: List<WorkIncomeOptionDto> = emptyList(),
    val unit: String? = null,
)
