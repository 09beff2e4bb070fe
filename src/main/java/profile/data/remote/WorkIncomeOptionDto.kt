/*
 * Describes one income option as decoded from a serialized reply.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.FlexibleIntSerializer

/**
 * Absent keys decode to defaults, so index becomes 0 and the text fields become null.
 */
@Serializable
data class WorkIncomeOptionDto(
    @Serializable(with = FlexibleIntSerializer::class)
    val index: Int = 0,
    val value: String? = null,
    val label: String? = null,
    val name: String? = null,
)
