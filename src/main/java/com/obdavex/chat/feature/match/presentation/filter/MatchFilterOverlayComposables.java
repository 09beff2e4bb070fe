/*
 * Holds a composable lambda, stored in overlayLambda under a fixed key, whose body records trace
 * events while tracing is active and emits no UI of its own. The composer decides from $changed
 * whether that body runs or the group is skipped.
 */
package com.obdavex.chat.feature.match.presentation.filter;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MatchFilterOverlayComposables {
    @NotNull
    public static final MatchFilterOverlayComposables INSTANCE = new MatchFilterOverlayComposables();

    /**
     * Created once at class load; the key matches the one in FunctionKeyMeta and in
     * traceEventStart.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> overlayLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(84273429, false,
            (Function2<Composer, Integer, Unit>) ($composer, $changed) -> overlay($composer, $changed));

    @FunctionKeyMeta(
            startOffset = 2011,
            endOffset = 2013,
            key = 84273429
    )
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit overlay(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(84273429, $changed, -1, "com.obdavex.chat.feature.match.presentation.filter.ComposableSingletons$MatchFilterOverlayKt.lambda$84273429.<anonymous> (MatchFilterOverlay.kt:51)");
            }

            // Ends the trace only under the same check that started it, keeping start and end
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // Skipping leaves the group as it was last composed.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getOverlayLambda() {
        return overlayLambda;
    }
}
