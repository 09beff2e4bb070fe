/*
 * Holds two text fields decoded through LenientStringSerializer; each becomes an empty string when
 * its key is absent.
 */
package settings.remote

import kotlinx.serialization.Serializable
import serialization.LenientStringSerializer

@Serializable
data class AboutPayloadDto(
    @Serializable(with = LenientStringSerializer::class)
    val info1: String = "",
    @Serializable(with = LenientStringSerializer::class)
    val info2: String = "",
)
