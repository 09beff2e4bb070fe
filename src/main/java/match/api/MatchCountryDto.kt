/*
 * One country entry; both fields are decoded through StringFieldSerializer and fall back to their
 * defaults when absent from the input.
 */
package match.api

import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

@Serializable
data class MatchCountryDto(
    @Serializable(with = StringFieldSerializer::class)
    val code: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val name: String = ""
)
