/*
 * Holds the connection's timing and retry limits in milliseconds and derives the reconnect delay
 * for an attempt number.
 */
package com.obdavex.chat.core.im.internal.connection

data class ImConnectionPolicy(
    val heartbeatIntervalMillis: Long = 10000L,
    val staleConnectionMillis: Long = 40000L,
    val backgroundDisconnectGraceMillis: Long = 10000L,
    val initialReconnectDelayMillis: Long = 1200L,
    val maximumReconnectDelayMillis: Long = 30000L,
    val maximumReconnectAttempts: Int = 25,
    val requestTimeoutMillis: Long = 15000L,
    val sendAcknowledgementTimeoutMillis: Long = 10000L,
) {
    // Doubles the initial delay for each attempt after the first, capped at the maximum delay.
    fun backoffDelay(attempt: Int): Long {
        // Zero and negative attempts also get the initial delay.
        if (attempt <= 1) return initialReconnectDelayMillis
        var delayMs = initialReconnectDelayMillis

        // Capping at each step keeps the value from overflowing for large attempts. With the
        // defaults, attempt 3 gives 4800 and attempt 6 caps at 30000.
        repeat(attempt - 1) {
            delayMs = (delayMs * 2).coerceAtMost(maximumReconnectDelayMillis)
        }
        return delayMs
    }
}
