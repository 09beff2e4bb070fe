/*
 * Serializable payload of income options and their unit; a missing list decodes as empty and a
 * missing unit as null.
 */
package com.obdavex.chat.feature.registration.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IncomeRangeInfoPayloadDto(
    @SerialName("incomeRangeList")
    val incomeRangeList: List<IncomeOptionDto> = emptyList(),
    @SerialName("unit")
    val unit: String? = null,
)
