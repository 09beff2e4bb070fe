/*
 * Holds constant cancel-signal strings for voice and video calls, a zero state value, and one
 * shared instance.
 */
package app.call;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CallCancelSignals {
    public static final int STATE_NONE = 0;
    @NonNull
    public static final String CANCEL_VOICECALL = "CANCEL_VOICECALL";
    @NonNull
    public static final String CANCEL_VIDEOCALL = "CANCEL_VIDEOCALL";
    /**
     * The class has no instance fields, so every user of INSTANCE sees the same constants.
     */
    @NonNull
    public static final CallCancelSignals INSTANCE = new CallCancelSignals();
}
