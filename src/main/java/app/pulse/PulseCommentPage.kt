/*
 * Wraps one page of comments together with the paging cursor and a more-available flag.
 */
package app.pulse

data class PulseCommentPage(
    val items: List<PulseComment>,
    val nextCursor: String?,
    val hasMore: Boolean,
)
