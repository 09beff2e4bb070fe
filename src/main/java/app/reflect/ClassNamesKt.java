package app.reflect;

import kotlin.reflect.d_2;

import androidx.annotation.Nullable;

public final class ClassNamesKt {
    @Nullable
    public static final String simpleName(@Nullable d_2<?> kClass) {
        if (kClass != null) {
            return kClass.Q();
        }
        return null;
    }
}
