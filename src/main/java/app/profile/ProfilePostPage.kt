/*
 * Pairs a list of posts with a separately stored returned count that is never checked against the
 * list's size.
 */
package app.profile

data class ProfilePostPage(
    val items: List<ProfilePost>,
    val returnedCount: Int,
)
