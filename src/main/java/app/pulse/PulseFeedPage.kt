/*
 * Holds one page of feed posts plus a separately reported returned count.
 */
package app.pulse

data class PulseFeedPage(
    val items: List<PulsePost>,
    val returnedCount: Int,
)
