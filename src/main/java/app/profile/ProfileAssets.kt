/*
 * Groups house and car entries as two read-only ProfileAssetItem lists.
 */
package app.profile

data class ProfileAssets(
    val houses: List<ProfileAssetItem>,
    val cars: List<ProfileAssetItem>
)
