/*
 * Serializable asset entry whose id is decoded with LenientStringSerializer; every field has a
 * default, so absent keys still decode.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.LenientStringSerializer

@Serializable
data class ProfileAssetItemDto(
    @Serializable(with = LenientStringSerializer::class)
    val id: String = "",
    val name: String? = null,
    val pics: List<String>? = null,
)
