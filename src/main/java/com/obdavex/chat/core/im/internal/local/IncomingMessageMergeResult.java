/*
 * Immutable value holding the two outcomes of merging an incoming message: whether it was new and
 * whether its conversation needs syncing. It behaves as a Kotlin data class. It has positional
 * component accessors, copy and copy$default for altered copies, and equality, hashing and text
 * built from both flags.
 */
package com.obdavex.chat.core.im.internal.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class IncomingMessageMergeResult {
    public static final int $stable = 0;
    public final boolean isNewMessage;
    public final boolean requiresConversationSync;

    public IncomingMessageMergeResult(boolean isNewMessage, boolean requiresConversationSync) {
        this.isNewMessage = isNewMessage;
        this.requiresConversationSync = requiresConversationSync;
    }

    // Each bit set in mask takes that value from the given result instead of the argument.
    public static IncomingMessageMergeResult copy$default(IncomingMessageMergeResult result, boolean isNewMessage,
            boolean requiresConversationSync, int mask, Object marker) {
        // Example: mask 2 keeps result's requiresConversationSync and takes isNewMessage from the
        // argument, while mask 3 yields a copy equal to result.
        return result.copy((mask & 1) != 0 ? result.isNewMessage : isNewMessage,
                (mask & 2) != 0 ? result.requiresConversationSync : requiresConversationSync);
    }

    /**
     * component1 and component2 follow constructor order, which is what destructuring relies on.
     */
    public final boolean component1() {
        return isNewMessage;
    }

    public final boolean component2() {
        return requiresConversationSync;
    }

    @NonNull
    public final IncomingMessageMergeResult copy(boolean isNewMessage, boolean requiresConversationSync) {
        return new IncomingMessageMergeResult(isNewMessage, requiresConversationSync);
    }

    public final boolean getRequiresConversationSync() {
        return requiresConversationSync;
    }

    public final boolean isNewMessage() {
        return isNewMessage;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof IncomingMessageMergeResult)) {
            return false;
        }
        IncomingMessageMergeResult other = (IncomingMessageMergeResult) o;
        if (isNewMessage != other.isNewMessage) {
            return false;
        }
        return requiresConversationSync == other.requiresConversationSync;
    }

    @Override
    public int hashCode() {
        // Multiplying the first hash by 31 makes (true, false) and (false, true) hash differently.
        return Boolean.hashCode(isNewMessage) * 31 + Boolean.hashCode(requiresConversationSync);
    }

    @Override
    @NonNull
    public String toString() {
        return "IncomingMessageMergeResult(isNewMessage=" + isNewMessage + ", requiresConversationSync="
                + requiresConversationSync + ")";
    }
}
