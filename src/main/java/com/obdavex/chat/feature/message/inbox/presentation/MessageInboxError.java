/*
 * Error kinds the message inbox reports, each a stateless singleton class implementing this
 * interface: timeout, network, connection, server, invalid response and unknown. Every class has
 * one shared INSTANCE, an equals that accepts any object of the same class, and a fixed hash code.
 * Its toString returns a short name without the Error suffix, such as Timeout for TimeoutError, so
 * anything that matches errors by text must use these short names rather than the class names.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Error kinds reported by the message inbox.
 */
public interface MessageInboxError {
    
    @StabilityInferred(parameters = 1)
    final class TimeoutError implements MessageInboxError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageInboxError.TimeoutError INSTANCE = new MessageInboxError.TimeoutError();

        /**
         * Identity is checked first as a shortcut. Otherwise any TimeoutError counts as equal, and
         * null fails the instanceof test, so it returns false.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageInboxError.TimeoutError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -65128064;
        }

        @NonNull
        @Override
        public String toString() {
            return "Timeout";
        }
    }

    /**
     * NetworkError and ConnectionError are separate classes, so an equals check between them is
     * always false.
     */
    @StabilityInferred(parameters = 1)
    final class NetworkError implements MessageInboxError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageInboxError.NetworkError INSTANCE = new MessageInboxError.NetworkError();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageInboxError.NetworkError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1202698675;
        }

        @NonNull
        @Override
        public String toString() {
            return "Network";
        }
    }

    /**
     * toString yields Connection. A caller that needs to tell it apart from NetworkError must
     * compare types or text, because neither class carries any detail.
     */
    @StabilityInferred(parameters = 1)
    final class ConnectionError implements MessageInboxError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageInboxError.ConnectionError INSTANCE = new MessageInboxError.ConnectionError();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageInboxError.ConnectionError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1276368289;
        }

        @NonNull
        @Override
        public String toString() {
            return "Connection";
        }
    }

    /**
     * The hash code is a constant, so it is the same for every instance and every run, which keeps
     * hash-based lookups consistent with the class-only equals.
     */
    @StabilityInferred(parameters = 1)
    final class ServerError implements MessageInboxError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageInboxError.ServerError INSTANCE = new MessageInboxError.ServerError();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageInboxError.ServerError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1074119492;
        }

        @NonNull
        @Override
        public String toString() {
            return "Server";
        }
    }

    /**
     * toString drops the Error suffix and gives InvalidResponse.
     */
    @StabilityInferred(parameters = 1)
    final class InvalidResponseError implements MessageInboxError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageInboxError.InvalidResponseError INSTANCE = new MessageInboxError.InvalidResponseError();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageInboxError.InvalidResponseError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1493966729;
        }

        @NonNull
        @Override
        public String toString() {
            return "InvalidResponse";
        }
    }

    /**
     * Carries no cause or message, so no details of the underlying failure are kept in this value.
     */
    @StabilityInferred(parameters = 1)
    final class UnknownError implements MessageInboxError {

        public static final int STABILITY_FLAGS = 0;

        @NonNull
        public static final MessageInboxError.UnknownError INSTANCE = new MessageInboxError.UnknownError();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MessageInboxError.UnknownError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 963942505;
        }

        @NonNull
        @Override
        public String toString() {
            return "Unknown";
        }
    }
}
