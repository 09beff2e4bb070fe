/*
 * Holds a single composable lambda that draws the empty content of the interactive-messages
 * screen. The static initializer wraps invokeContent under the key -1703122442 and stores the
 * result in lambda. getLambda returns that lambda through the INSTANCE singleton.
 */
package com.obdavex.chat.feature.message.interactive.presentation;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.H_2;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.runtime.Composable;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    @NotNull
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    @NotNull
    public static Function2<Composer, Integer, Unit> lambda;

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda () {
        return lambda;
    }

    @FunctionKeyMeta(endOffset = 3902, key = -1703122442, startOffset = 3873)
    @Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit invokeContent(Composer composer, int changed) {
        // Runs the content unless the composer allows skipping it
        if (composer.z((changed & 3) != 2, changed & 1)) {
            if (H_2.G()) {
                H_2.Q(-1703122442, changed, -1, "com.obdavex.chat.feature.message.interactive.presentation.ComposableSingletons$InteractiveMessagesScreenKt.lambda$-1703122442.<anonymous> (InteractiveMessagesScreen.kt:84)");
            }

            InteractiveMessagesScreenKt.emptyContentEntry(composer, 0);

            if (H_2.G()) {
                H_2.P();
            }
        } else {
            composer.f0();
        }

        return Unit.a;
    }

    static  {
        // The key -1703122442 also appears in FunctionKeyMeta and in the call near the top of
        // invokeContent, so the three must be changed together. The cast through the raw Function2
        // only changes the generic types.
        lambda = (Function2<Composer, Integer, Unit>) (Function2) androidx.compose.runtime.internal.y_2.c(-1703122442, false,
                (Function2<Composer, Integer, Unit>) (composer, changed) -> invokeContent(composer, (int) changed));
    }

}
