/*
 * Computes doubling retry delays, capped at a maximum, and validates the limits at construction.
 */
package com.obdavex.chat.app.im

/** IM 退避策略：最小延迟 + 最大延迟 + 最大尝试次数。 */
class BackoffPolicy(
    val minDelayMillis: Long = 3_000L,
    val maxDelayMillis: Long = 30_000L,
    val maxAttempts: Int = 5,
) {
    init {
        require(minDelayMillis >= 0L)
        require(maxDelayMillis >= minDelayMillis)
        require(maxAttempts > 0)
    }

    /** 按第 attempt 次尝试计算延迟毫秒数；每次翻倍，不超过最大延迟。 */
    fun delayForAttempt(attempt: Int): Long {
        require(attempt > 0)
        var delay = minDelayMillis
        // With defaults, attempt 4 yields 3000→6000→12000→24000; attempt 5 caps 48000 at 30000.
        repeat(attempt - 1) {
            delay = (delay * 2).coerceAtMost(maxDelayMillis)
        }
        return delay
    }
}
