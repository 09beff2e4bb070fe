/*
 * Tracks user and room pairs marked within a time window in a map of pair to monotonic
 * milliseconds; each synchronized query or mark first drops expired entries, and blank ids are
 * never stored or reported.
 */
package com.obdavex.chat.app.message

/**
 * Remembers calls by user and room, forgetting each one once [windowMillis]
 * have passed since it was marked.
 */

class RecentCallTracker(
    private val windowMillis: Long = DEFAULT_WINDOW_MILLIS,
    private val nowMillis: () -> Long = { System.nanoTime() / NANOS_PER_MILLI },
) {
    data class CallKey(val userId: String, val roomId: String)

    private val lastSeen = mutableMapOf<CallKey, Long>()

    @Synchronized
    fun clear() {
        lastSeen.clear()
    }

    @Synchronized
    fun wasRecentlySeen(userId: String, roomId: String): Boolean {
        if (userId.isBlank() || roomId.isBlank()) return false
        pruneExpired(nowMillis())
        return lastSeen.containsKey(CallKey(userId, roomId))
    }

    @Synchronized
    fun markCall(userId: String, roomId: String) {
        if (userId.isBlank() || roomId.isBlank()) return
        val now = nowMillis()
        pruneExpired(now)
        lastSeen[CallKey(userId, roomId)] = now
    }

    private fun pruneExpired(now: Long) {
        // With the two-minute default, a call marked at 1000 is dropped at 121000, since the
        // difference 120000 reaches the window.
        lastSeen.entries.removeAll { (_, timestamp) ->
            now - timestamp >= windowMillis
        }
    }

    private companion object {
        const val DEFAULT_WINDOW_MILLIS = 2 * 60 * 1000L

        /**
         * The default clock divides System.nanoTime, so wall-clock changes don't shift expiry.
         */
        const val NANOS_PER_MILLI = 1_000_000L
    }
}
