/*
 * Immutable year, month and day triple for the date wheel, with value equality over all three
 * fields. The ints are stored as given, so any range or numbering is whatever the caller uses.
 */
package com.obdavex.chat.core.ui.component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 日期滚轮当前选中的日期（年、月、日）。
 */
@StabilityInferred(parameters = 1)
public final class WheelDate {
    public static final int stable = 0;
    public final int year;
    public final int month;
    public final int day;

    
    public WheelDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
    
    public final int getYear() {
        return year;
    }
    
    public final int getMonth() {
        return month;
    }
    
    public final int getDay() {
        return day;
    }
    
    public final int component1() {
        return year;
    }
    
    public final int component2() {
        return month;
    }
    
    public final int component3() {
        return day;
    }

    /**
     * Omitted copy arguments are taken from date: bit 1 of mask keeps year, bit 2 keeps month and
     * bit 4 keeps day; e.g. mask 6 keeps month and day and uses the passed year.
     */
    public static WheelDate copy$default(WheelDate date, int year, int month, int day, int mask, Object marker) {
        return date.copy((mask & 1) != 0 ? date.year : year, (mask & 2) != 0 ? date.month : month, (mask & 4) != 0 ? date.day : day);
    }
    
    @NotNull
    public final WheelDate copy(int year, int month, int day) {
        return new WheelDate(year, month, day);
    }
    
    @Override
    @NotNull
    public String toString() {
        return "WheelDate(year=" + year + ", month=" + month + ", day=" + day + ")";
    }
    
    @Override
    public int hashCode() {
        // Combines the fields as ((year*31)+month)*31+day, so 1, 2, 3 hashes to 1026; larger
        // values wrap on overflow.
        int result = Integer.hashCode(year);
        result = result * 31 + Integer.hashCode(month);
        result = result * 31 + Integer.hashCode(day);
        return result;
    }
    
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof WheelDate)) return false;
        final WheelDate that = (WheelDate) other;
        // Fields are checked year first, and the check stops at the first mismatch.
        if (year != that.year) return false;
        if (month != that.month) return false;
        return day == that.day;
    }
    
}
