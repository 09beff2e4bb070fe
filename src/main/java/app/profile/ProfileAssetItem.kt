/*
 * Immutable asset entry holding an id, a name and picture strings.
 */
package app.profile

data class ProfileAssetItem(
    val id: String,
    val name: String,
    val pictures: List<String>
)
