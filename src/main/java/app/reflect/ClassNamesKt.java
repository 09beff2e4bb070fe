/*
 * Returns a Kotlin class's simple name, or null when the class itself is null.
 */
package app.reflect;

import kotlin.reflect.KClass;

import androidx.annotation.Nullable;

public final class ClassNamesKt {
    @Nullable
    public static final String simpleName(@Nullable KClass<?> kClass) {
        if (kClass != null) {
            return kClass.getSimpleName();
        }
        return null;
    }
}
