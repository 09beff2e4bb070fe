/*
 * Sequence counter starting at 0, plus the latest presence event stored per user key.
 */
package app.chat.im

data class ImPresenceState(
    val sequence: Long = 0L,
    val latestByUser: Map<String, ImPresenceEvent> = emptyMap(),
)
