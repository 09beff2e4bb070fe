/*
 * Reads an int from a ComposerHeightState when it is an Authentication and otherwise falls back to
 * a caller-supplied value. resolveInt only delegates to Authentication.of.
 */
package app.core;

import androidx.annotation.NonNull;

import functions.Action;

public final class IntResolver {
    public static final int resolveInt(int value) {
        return ComposerHeightState.Authentication.of(value);
    }

    /**
     * The action runs only for states that are not Authentication, so the fallback is never
     * computed when a value is already there.
     */
    public static final int resolveOrDefault(@NonNull ComposerHeightState composerHeightState, @NonNull Action<Integer> action) {
        return composerHeightState instanceof ComposerHeightState.Authentication
                ? ((ComposerHeightState.Authentication) composerHeightState).getValue()
                : action.invoke().intValue();
    }
}
