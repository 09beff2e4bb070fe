/*
 * Serializable payload whose customerServiceUserNum is read through StringValueSerializer and
 * falls back to an empty string when absent.
 */
package settings.remote

import kotlinx.serialization.Serializable
import serialization.StringValueSerializer

@Serializable
data class SettingsPayloadDto(
    @Serializable(with = StringValueSerializer::class)
    val customerServiceUserNum: String = "",
)
