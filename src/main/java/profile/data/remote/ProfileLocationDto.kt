/*
 * Holds a location payload, whose countryCode decodes through StringFieldSerializer and defaults
 * to empty.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

@Serializable
data class ProfileLocationDto(
    @Serializable(with = StringFieldSerializer::class)
    val countryCode: String = "",
    val countryName: String? = null,
    val city: String? = null,
)
