/*
 * Serializable income option: `index` is required, while `value`, `label` and `name` default to
 * null when missing from the JSON.
 */
package com.obdavex.chat.feature.registration.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IncomeOptionDto(
    @SerialName("index")
    val index: Int,
    @SerialName("value")
    val value: String? = null,
    @SerialName("label")
    val label: String? = null,
    @SerialName("name")
    val name: String? = null,
)
