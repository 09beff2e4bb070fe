package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.StringValueSerializer

/**
 * A country entry still decodes when its code or name is absent.
 */
@Serializable
internal data class AssetCountryDto(
    // Decoded through the app's own string serializer rather than the default one.
    @Serializable(with = StringValueSerializer::class)
    val code: String = "",
    val name: String? = null,
)
