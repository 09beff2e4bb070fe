/*
 * Groups several per-post updates into one result value.
 */
package app.pulse

data class PulsePostsUpdatedResult(
    val updates: List<PulsePostUpdate>
)
