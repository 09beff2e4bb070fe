/*
 * Lists the error kinds the me screen can report as five singleton classes: Network, Timeout,
 * Server, InvalidResponse and Unknown. Each exposes an INSTANCE, compares equal to any object of
 * its own class, returns a fixed hash code and prints its own name, so callers can match on the
 * type or compare against INSTANCE.
 */
package com.obdavex.chat.feature.me.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Error type for "me" screen.
 */
public interface MeErrorType {
    /**
     * Holds no instance state, which is why one shared instance can stand for every Network error.
     */
    @StabilityInferred(parameters = 1)
    public static final class Network implements MeErrorType {
        public static final int $stable = 0;

        /**
         * Shared instance to use for comparisons; the class still has the default public
         * constructor, and any new Network equals this one.
         */
        @NonNull
        public static final Network INSTANCE = new Network();

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Because the class is final, instanceof matches exactly Network objects; null fails
            // the test, so equals(null) returns false.
            if (!(other instanceof Network)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A constant keeps hashCode consistent with equals, since all Network objects compare
            // equal.
            return 1953745369;
        }

        @Override
        @NonNull
        public String toString() {
            return "Network";
        }
    }
    @StabilityInferred(parameters = 1)
    public static final class Timeout implements MeErrorType {
        public static final int $stable = 0;

        @NonNull
        public static final Timeout INSTANCE = new Timeout();

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Timeout)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each of the five classes returns a different constant, so their singletons do not
            // share a hash code.
            return -1203651316;
        }

        @Override
        @NonNull
        public String toString() {
            return "Timeout";
        }
    }
    @StabilityInferred(parameters = 1)
    public static final class Server implements MeErrorType {
        public static final int $stable = 0;

        @NonNull
        public static final Server INSTANCE = new Server();

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Server)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1591582264;
        }

        @Override
        @NonNull
        public String toString() {
            return "Server";
        }
    }
    @StabilityInferred(parameters = 1)
    public static final class InvalidResponse implements MeErrorType {
        public static final int $stable = 0;

        @NonNull
        public static final InvalidResponse INSTANCE = new InvalidResponse();

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Any InvalidResponse, including one created with new, passes this check and is
            // treated as equal.
            if (!(other instanceof InvalidResponse)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1437526013;
        }

        @Override
        @NonNull
        public String toString() {
            return "InvalidResponse";
        }
    }
    @StabilityInferred(parameters = 1)
    public static final class Unknown implements MeErrorType {
        public static final int $stable = 0;

        @NonNull
        public static final Unknown INSTANCE = new Unknown();

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Unknown)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -174580747;
        }

        @Override
        @NonNull
        public String toString() {
            // The string is the bare class name, with no package or fields, so logs show only the
            // error kind.
            return "Unknown";
        }
    }
}
