/*
 * Keeps a velocity packed into a long; addSample updates it from timed samples, and consume hands
 * it out and then clears it. reset restores the initial value and zeroes the timestamp, so the
 * next sample only records a time and changes nothing else.
 */
package com.obdavex.chat.core.ui.component;

import android.os.SystemClock;

/**
 * 对滚轮拖动速度做指数平滑（旧值权重 0.65，新样本 0.35）；
 * 两次采样间隔超过 80ms 时速度归零，间隔小于 1ms 的样本忽略。
 */
public final class VelocitySmoother {
    public long lastTimestampNanos;
    public long smoothedVelocity = androidx.compose.ui.geometry.Offset.b.e();

    public VelocitySmoother() {}

    public final void addSample(long velocity) {
        long ts = SystemClock.elapsedRealtimeNanos();
        if (lastTimestampNanos != 0L) {
            // Converts nanoseconds to seconds; e.g. 16,000,000 ns between samples gives dt =
            // 0.016, which lies inside the accepted window.
            float dt = (ts - lastTimestampNanos) / 1E9f;
            if (0.001f <= dt && dt <= 0.08f) {
                long instantaneous = androidx.compose.ui.geometry.Offset.j(velocity, dt);
                long w7 = androidx.compose.ui.geometry.Offset.w(androidx.compose.ui.geometry.Offset.y(smoothedVelocity, 0.65f), androidx.compose.ui.geometry.Offset.y(instantaneous, 0.35f));
                smoothedVelocity = w7;
            } else if (dt > 0.08f) {
                smoothedVelocity = androidx.compose.ui.geometry.Offset.b.e();
            }
        }
        // The timestamp advances on every sample, including rejected ones, so the next interval is
        // measured from this call.
        lastTimestampNanos = ts;
    }

    public final void reset() {
        smoothedVelocity = androidx.compose.ui.geometry.Offset.b.e();
        lastTimestampNanos = 0L;
    }

    public final long consume() {
        long out = smoothedVelocity;
        reset();
        return out;
    }
}
