/*
 * Base class that stores one non-null key object, fixed at construction and readable through the
 * field or getKey.
 */
package app.stable;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Base class for items identified by a [key].
 */
@StabilityInferred(parameters = 0)
public abstract class KeyHolder {
    @NotNull
    public final Object key;
    public static final int stableBits = 8;

    /**
     * The key is stored as given.
     */
    public KeyHolder(@NotNull Object obj) {
        this.key = obj;
    }

    @NotNull
    public final Object getKey() {
        return this.key;
    }
}
