/*
 * Immutable value holding a tab's label as a string resource id and its normal and selected icons
 * as drawable resource ids. Equality, hashing and toString cover all three ints. copy and
 * copy$default build changed copies instead of mutating, so instances can be compared by value as
 * list items or map keys.
 */
package com.obdavex.chat.feature.main.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.annotation.StringRes;

/**
 * 静态展示资源（标题与图标）
 */
public final /* data */ class MainTabVisual {
    public final int labelRes;
    public final int iconRes;
    public final int selectedIconRes;
    
    public MainTabVisual(@StringRes
    int labelRes, @androidx.annotation.DrawableRes
    int iconRes, @androidx.annotation.DrawableRes
    int selectedIconRes) {
        super();
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
    
    // Takes the current value for every argument whose bit is set in the mask.
    public static MainTabVisual copy$default(MainTabVisual visual, int labelRes, int iconRes, int selectedIconRes,
            int mask, Object marker) {
        // Example: mask 5 sets bits 1 and 4, so labelRes and selectedIconRes keep visual's values
        // and only iconRes is taken from the argument.
        return visual.copy((mask & 1) != 0 ? visual.labelRes : labelRes,
                (mask & 2) != 0 ? visual.iconRes : iconRes,
                (mask & 4) != 0 ? visual.selectedIconRes : selectedIconRes);
    }
    
    /**
     * The componentN methods return the fields in constructor order (label, icon, selected icon)
     * for positional unpacking.
     */
    public final int component1() {
        return labelRes;
    }
    
    public final int component2() {
        return iconRes;
    }
    
    public final int component3() {
        return selectedIconRes;
    }
    
    public final int getLabelRes() {
        return labelRes;
    }
    
    public final int getIconRes() {
        return iconRes;
    }
    
    public final int getSelectedIconRes() {
        return selectedIconRes;
    }
    
    @NotNull
    public final com.obdavex.chat.feature.main.presentation.MainTabVisual copy(@StringRes()
    int labelRes, @androidx.annotation.DrawableRes()
    int iconRes, @androidx.annotation.DrawableRes()
    int selectedIconRes) {
        return new MainTabVisual(labelRes, iconRes, selectedIconRes);
    }
    
    @java.lang.Override()
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MainTabVisual)) {
            return false;
        }
        MainTabVisual visual = (MainTabVisual) other;
        // Fields are checked in declaration order, and the first mismatch returns false.
        if (labelRes != visual.labelRes) {
            return false;
        }
        if (iconRes != visual.iconRes) {
            return false;
        }
        return selectedIconRes == visual.selectedIconRes;
    }
    
    @java.lang.Override()
    public int hashCode() {
        // Integer.hashCode returns the int itself, so label 1, icon 2 and selected 3 hash to
        // (1*31+2)*31+3 = 1026. Large ids wrap silently in int arithmetic.
        return (Integer.hashCode(labelRes) * 31 + Integer.hashCode(iconRes)) * 31 + Integer.hashCode(selectedIconRes);
    }
    
    @java.lang.Override()
    @NotNull
    public java.lang.String toString() {
        return "MainTabVisual(labelRes=" + labelRes + ", iconRes=" + iconRes + ", selectedIconRes=" + selectedIconRes + ")";
    }
}
