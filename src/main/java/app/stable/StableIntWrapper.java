/*
 * Wraps one int with value equality: equals compares the wrapped ints, and hashCode returns the
 * int itself so that equal wrappers hash alike.
 */
package app.stable;

import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * A class that wraps an [Int]; equality is by value.
 */
@StabilityInferred(parameters = 1)
public final class StableIntWrapper {
    public final int value;
    public static final int stableBits = 0;

    public StableIntWrapper(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null and for other types, so equals returns false for both.
        if (!(obj instanceof StableIntWrapper)) {
            return false;
        }
        return this.value == ((StableIntWrapper) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
