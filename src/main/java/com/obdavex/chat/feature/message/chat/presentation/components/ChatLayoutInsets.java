/*
 * Immutable value holding three bottom insets, in pixels, for the chat layout: the IME inset now,
 * the IME inset being moved toward, and the navigation bar inset. Equality and hashing cover all
 * three fields, so two instances with the same numbers are equal and share a hash code. A change
 * is made by building a new instance with copy or copy$default, never by altering the fields.
 */
package com.obdavex.chat.feature.message.chat.presentation.components;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * IME and navigation bar bottom insets used by the chat layout, in pixels.
 */
@StabilityInferred(parameters = 1)
public final class ChatLayoutInsets {

    public static final int STABILITY_FLAGS = 0;

    /** Current IME bottom inset. */
    public final int imeBottomPx;

    /** Target IME bottom inset. */
    public final int imeTargetBottomPx;

    /** Navigation bar bottom inset. */
    public final int navigationBarBottomPx;

    /**
     * Stores the three values exactly as given, with no range check, so zero or negative insets
     * pass through unchanged.
     */
    public ChatLayoutInsets(int imeBottomPx, int imeTargetBottomPx, int navigationBarBottomPx) {
        this.imeBottomPx = imeBottomPx;
        this.imeTargetBottomPx = imeTargetBottomPx;
        this.navigationBarBottomPx = navigationBarBottomPx;
    }

    /**
     * Each set bit in mask keeps the current field and each clear bit takes the argument: bit 1
     * for imeBottomPx, bit 2 for imeTargetBottomPx, bit 4 for navigationBarBottomPx. For example,
     * mask 5 with arguments (10, 20, 30) on insets (1, 2, 3) keeps the first and third fields and
     * gives (1, 20, 3).
     */
    public static ChatLayoutInsets copy$default(ChatLayoutInsets insets, int imeBottomPx, int imeTargetBottomPx,
            int navigationBarBottomPx, int mask, Object marker) {
        return insets.copy((mask & 1) != 0 ? insets.imeBottomPx : imeBottomPx,
                (mask & 2) != 0 ? insets.imeTargetBottomPx : imeTargetBottomPx,
                (mask & 4) != 0 ? insets.navigationBarBottomPx : navigationBarBottomPx);
    }

    /**
     * component1 to component3 return the fields in constructor order, which is the order
     * positional destructuring relies on.
     */
    public final int component1() {
        return imeBottomPx;
    }

    public final int component2() {
        return imeTargetBottomPx;
    }

    public final int component3() {
        return navigationBarBottomPx;
    }

    @NonNull
    public final ChatLayoutInsets copy(int imeBottomPx, int imeTargetBottomPx, int navigationBarBottomPx) {
        return new ChatLayoutInsets(imeBottomPx, imeTargetBottomPx, navigationBarBottomPx);
    }

    public final int getImeBottomPx() {
        return imeBottomPx;
    }

    public final int getImeTargetBottomPx() {
        return imeTargetBottomPx;
    }

    public final int getNavigationBarBottomPx() {
        return navigationBarBottomPx;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatLayoutInsets)) {
            return false;
        }
        ChatLayoutInsets other = (ChatLayoutInsets) o;
        // Fields are compared in declaration order, and the first mismatch ends the check.
        if (imeBottomPx != other.imeBottomPx) {
            return false;
        }
        if (imeTargetBottomPx != other.imeTargetBottomPx) {
            return false;
        }
        return navigationBarBottomPx == other.navigationBarBottomPx;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31 in declaration order, so insets (1,
        // 2, 3) hash to (1*31 + 2)*31 + 3 = 1026.
        return (Integer.hashCode(imeBottomPx) * 31 + Integer.hashCode(imeTargetBottomPx)) * 31
                + Integer.hashCode(navigationBarBottomPx);
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatLayoutInsets(imeBottomPx=" + imeBottomPx + ", imeTargetBottomPx=" + imeTargetBottomPx
                + ", navigationBarBottomPx=" + navigationBarBottomPx + ")";
    }
}
