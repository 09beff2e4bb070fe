/*
 * Estimates a smoothed velocity from a stream of offset deltas, timing each one against the
 * system's elapsed-realtime clock. Each call to addSample turns its delta into an instantaneous
 * velocity and blends that into a running average. consumeVelocity returns the average and clears
 * all state, so the next gesture starts fresh.
 */
package com.obdavex.chat.core.ui.component

import android.os.SystemClock
import androidx.compose.ui.geometry.Offset

internal class SmoothedVelocityTracker {
    private var velocity = Offset.Zero
    private var lastTimestampNanos = 0L

    fun addSample(sample: Offset) {
        val now = SystemClock.elapsedRealtimeNanos()
        // The first sample after a reset only records its timestamp.
        if (lastTimestampNanos != 0L) {
            val intervalSeconds = (now - lastTimestampNanos).toFloat() / 1_000_000_000f
            // A sample of (10, 0) taken 0.01 s after the previous one gives (1000, 0); starting
            // from zero, the average becomes 0.35 × 1000 = (350, 0). A gap under 0.001 s is
            // skipped, but the timestamp still advances.
            if (intervalSeconds in minIntervalSeconds..maxIntervalSeconds) {
                val instant = sample / intervalSeconds
                velocity = velocity * previousWeight + instant * currentWeight
            } else if (intervalSeconds > maxIntervalSeconds) {
                velocity = Offset.Zero
            }
        }
        lastTimestampNanos = now
    }

    fun reset() {
        velocity = Offset.Zero
        lastTimestampNanos = 0L
    }

    fun consumeVelocity(): Offset {
        val result = velocity
        reset()
        return result
    }

    companion object {
        private const val previousWeight = 0.65f
        private const val currentWeight = 0.35f
        private const val minIntervalSeconds = 0.001f
        private const val maxIntervalSeconds = 0.08f
    }
}
