package com.obdavex.chat;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class OneShotGate {
    public static final int $stable = 8;
    public boolean acquired;

    /** Returns true only if the gate was already acquired and {@code condition} holds; marks it acquired. */
    public final synchronized boolean acquire(boolean condition) {
        // The first call always returns false; after that the result equals condition. For
        // example, acquire(true) gives false, a later acquire(true) gives true, and acquire(false)
        // gives false.
        boolean result = this.acquired && condition;
        // This is set even when condition is false, so a false first call still uses up the first
        // slot.
        this.acquired = true;
        return result;
    }
}
