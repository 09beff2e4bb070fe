/*
 * Holds one uploaded photo entry, with picId defaulting to empty and url to null.
 */
package pulse.data.remote

import kotlinx.serialization.Serializable
import serialization.LenientStringSerializer

@Serializable
data class PublisherPhotoDto(
    @Serializable(with = LenientStringSerializer::class)
    val picId: String = "",
    val url: String? = null,
)
