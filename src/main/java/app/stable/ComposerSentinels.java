/*
 * Provides five distinct marker objects, each a plain new Object, so they match only by reference
 * and never equal any other value. The static fields can be read directly or through the getters
 * on INSTANCE.
 */
package app.stable;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Holds distinct sentinel objects.
 */
@StabilityInferred(parameters = 0)
public final class ComposerSentinels {
    /**
     * Each sentinel is created once at class initialization, so every read returns the same
     * object.
     */
    @NotNull
    public static final Object Empty = new Object();
    @NotNull
    public static final Object Reuse = new Object();
    @NotNull
    public static final Object Deferred = new Object();
    @NotNull
    public static final Object Removed = new Object();
    @NotNull
    public static final Object Inactive = new Object();
    @NotNull
    public static final ComposerSentinels INSTANCE = new ComposerSentinels();
    public static final int stableBits = 8;

    @NotNull
    public final Object getInactive() {
        return Inactive;
    }

    @NotNull
    public final Object getReuse() {
        return Reuse;
    }

    @NotNull
    public final Object getEmpty() {
        return Empty;
    }

    @NotNull
    public final Object getDeferred() {
        return Deferred;
    }

    @NotNull
    public final Object getRemoved() {
        return Removed;
    }
}
