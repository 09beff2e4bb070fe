package com.obdavex.chat.feature.message.interactive.presentation;

import T9.k_2;

import androidx.compose.runtime.F_2;
import androidx.compose.runtime.H_2;
import androidx.compose.runtime.internal.I_2;
import androidx.compose.runtime.q_2;

import kotlin.L0_2;

import u8.p_2;

public final class ComposableSingletons {
    @k_2
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    @k_2
    public static p_2<F_2, Integer, L0_2> lambda;

    @k_2
    public final p_2<F_2, Integer, L0_2> getLambda () {
        return lambda;
    }

    /**
     * Only the low two bits of changed decide the first test. For example, changed = 6 gives 6 & 3
     * = 2 and passes false, while changed = 7 gives 3 and passes true.
     */
    @I_2(endOffset = 3902, key = -1703122442, startOffset = 3873)
    @q_2
    @androidx.compose.runtime.y_2(applier = "androidx.compose.ui.UiComposable")
    public static final L0_2 invokeContent(F_2 composer, int changed) {
        // Runs the content unless the composer allows skipping it
        if (composer.z((changed & 3) != 2, changed & 1)) {
            // The start and end trace calls sit behind the same H_2.G() check, so they stay
            // paired.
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

        return L0_2.a;
    }

    static  {
        // This key matches the one in the annotation and in the trace call. Keep all three equal.
        lambda = (p_2<F_2, Integer, L0_2>) (p_2) androidx.compose.runtime.internal.y_2.c(-1703122442, false,
                (p_2<F_2, Integer, L0_2>) (composer, changed) -> invokeContent(composer, (int) changed));
    }

}
