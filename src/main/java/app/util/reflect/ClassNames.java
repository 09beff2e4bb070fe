/*
 * Returns a KClass's qualified name, or null when the class itself is null or has no qualified
 * name.
 */
package app.util.reflect;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.Nullable;

public final class ClassNames {

    @Nullable
    public static final String getClassName(@Nullable KClass<?> kClass) {
        if (kClass != null) {
            return kClass.getQualifiedName();
        }

        return null;
    }
}
