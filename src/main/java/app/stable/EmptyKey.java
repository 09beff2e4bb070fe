package app.stable;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * A [KeyHolder] whose key is a fresh object.
 */
@StabilityInferred(parameters = 0)
public final class EmptyKey extends KeyHolder {
    @NotNull
    public static final EmptyKey INSTANCE = new EmptyKey();
    public static final int stableBits2 = 8;

    /**
     * Every instance gets a fresh key object, so no two EmptyKey instances ever share a key.
     * INSTANCE is just one of them.
     */
    public EmptyKey() {
        super(new Object());
    }
}
