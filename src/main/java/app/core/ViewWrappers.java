/*
 * Wraps an Android View in a ValueBoxKt backed by ViewValueBox. wrap routes through wrapDefault
 * with mask 2, so it always ends with flag true.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import jvm.Overloads;

public final class ViewWrappers {
    @NonNull
    @Overloads
    public static final <T extends View> ValueBoxKt<T> wrap(@NonNull T view) {
        return ViewWrappers.wrapDefault(view, false, 2, null);
    }

    @NonNull
    @Overloads
    public static final <T extends View> ValueBoxKt<T> wrapWith(@NonNull T view, boolean flag) {
        return new ViewValueBox<>(view, flag);
    }

    /**
     * Bit 2 of mask overrides flag with true, and obj is unused. For example, mask 2 with flag
     * false still yields ViewValueBox(view, true).
     */
    public static ValueBoxKt wrapDefault(View view, boolean flag, int mask, Object obj) {
        if ((mask & 2) != 0) {
            flag = true;
        }
        return wrapWith(view, flag);
    }
}
