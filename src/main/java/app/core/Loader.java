/*
 * Declares a suspend-style load that yields a LoaderConfig through a Kotlin Continuation. It also
 * holds a shared defaultLoader, created once from LoaderConfig.DEFAULT when the interface
 * initializes.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jvm.ExposedField;

import kotlin.coroutines.Continuation;

public interface Loader {
    @NonNull
    Defaults defaultHolder = Defaults.instance;
    @NonNull
    @ExposedField
    Loader defaultLoader = LoaderFactory.createLoader(LoaderConfig.DEFAULT);

    /**
     * Per the Kotlin coroutine calling convention, this returns either the result or a suspension
     * marker.
     */
    @Nullable
    Object load(@NonNull Continuation<? super LoaderConfig> continuation);

    final class Defaults {
        public static final Defaults instance = new Defaults();
    }
}
