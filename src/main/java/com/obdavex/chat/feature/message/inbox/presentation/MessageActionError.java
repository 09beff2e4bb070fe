/*
 * Failures of inbox conversation actions, each modelled as a stateless singleton class: PinFailed
 * and DeleteFailed. Callers can match them with instanceof or equals. equals accepts any object of
 * the same class, so even a separately created instance still equals INSTANCE.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Failure of a conversation action in the inbox.
 */
public interface MessageActionError {
    
    @StabilityInferred(parameters = 1)
    final class PinFailed implements MessageActionError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageActionError.PinFailed INSTANCE = new MessageActionError.PinFailed();

        /**
         * Any PinFailed equals any other, which matches the fixed hash code below, so equal
         * objects always hash alike.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageActionError.PinFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1467948893;
        }

        @NonNull
        @Override
        public String toString() {
            // Returns only the case name, since the class carries no fields.
            return "PinFailed";
        }
    }

    /**
     * Same pattern as PinFailed. The two are distinct classes and never equal each other.
     */
    @StabilityInferred(parameters = 1)
    final class DeleteFailed implements MessageActionError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageActionError.DeleteFailed INSTANCE = new MessageActionError.DeleteFailed();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageActionError.DeleteFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -360839753;
        }

        @NonNull
        @Override
        public String toString() {
            return "DeleteFailed";
        }
    }
}
