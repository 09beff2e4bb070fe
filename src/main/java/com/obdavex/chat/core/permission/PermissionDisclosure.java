/*
 * Immutable value that pairs two string resource IDs, a title and a message, for a permission
 * explanation. Equality, hashing and copying all compare or carry only these two ints, so two
 * instances built from the same pair are interchangeable.
 */
package com.obdavex.chat.core.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.T0_2;

import androidx.annotation.StringRes;

/**
 * 权限说明文案：标题与正文的资源 ID。
 */
@T0_2
public final class PermissionDisclosure {
    public static final int stable = 0;
    public final int titleRes;
    public final int messageRes;

    
    public PermissionDisclosure(@StringRes int titleRes, @StringRes int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    /**
     * Fills in omitted copy arguments. Bit 1 of mask keeps the current titleRes and bit 2 keeps
     * the current messageRes, and in each case the passed value is ignored; e.g. mask 2 with
     * titleRes 7 yields copy(7, disclosure.messageRes).
     */
    public static PermissionDisclosure copy$default(PermissionDisclosure disclosure, int titleRes, int messageRes, int mask, Object marker) {
        return disclosure.copy((mask & 1) != 0 ? disclosure.titleRes : titleRes, (mask & 2) != 0 ? disclosure.messageRes : messageRes);
    }
    
    public final int component1() {
        return titleRes;
    }
    
    public final int component2() {
        return messageRes;
    }
    
    @NotNull
    public final PermissionDisclosure copy(@StringRes int titleRes, @StringRes int messageRes) {
        return new PermissionDisclosure(titleRes, messageRes);
    }

    public final int getMessageRes() {
        return messageRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
    
    @Override
    @NotNull
    public String toString() {
        return "PermissionDisclosure(titleRes=" + titleRes + ", messageRes=" + messageRes + ")";
    }
    
    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so titleRes 2 and messageRes 3 give 2*31+3 =
        // 65; larger values simply wrap on overflow.
        int result = Integer.hashCode(titleRes);
        result = result * 31 + Integer.hashCode(messageRes);
        return result;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof PermissionDisclosure)) return false;
        final PermissionDisclosure that = (PermissionDisclosure) other;
        if (titleRes != that.titleRes) return false;
        return messageRes == that.messageRes;
    }
    
}
