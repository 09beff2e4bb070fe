/*
 * Decodes a profile's house and car asset lists, and either list is empty when its key is absent.
 */
package profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ProfileAssetsPayloadDto(
    val houses: List<ProfileAssetItemDto> = emptyList(),
    val cars: List<ProfileAssetItemDto> = emptyList(),
)
