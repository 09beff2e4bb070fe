/*
 * Holds one nullable String per section, all null by default, plus an extra list that starts
 * empty.
 */
package app.match

data class MatchSectionPhotos(
    val basic: String? = null,
    val hobbies: String? = null,
    val educationAndWork: String? = null,
    val family: String? = null,
    val message: String? = null,
    val extra: List<String> = emptyList()
)
