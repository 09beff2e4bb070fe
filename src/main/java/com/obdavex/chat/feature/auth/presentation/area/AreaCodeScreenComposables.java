/*
 * Holds two composable lambdas for the area code screen. One passes the localized area code title
 * to TextKt.t, and the other passes the × character with TextUnits.sp(24). Each lambda is built
 * once in a static field through composableLambdaInstance and forwards the composer and change
 * flags to a static body method. Both bodies follow the same pattern: they run their content only
 * when the composer says to, wrap it in trace events while tracing is on, and otherwise skip to
 * the group end.
 */
package com.obdavex.chat.feature.auth.presentation.area;

import unit.TextUnits;

import androidx.annotation.NonNull;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import com.obdavex.chat.R;

import kotlin.Unit;

import functions.Callback2;

import res.StringResources;

public final class AreaCodeScreenComposables {

    /**
     * This lambda is created once at class load with tracking disabled. Its key matches the one
     * that titleContent reports to tracing.
     */
    @NonNull
    public static Callback2<Composer, Integer, Unit> titleLambda = (Callback2<Composer, Integer, Unit>) (Callback2)
            ComposableLambdaKt.composableLambdaInstance(381728932, false, (Callback2<Composer, Integer, Unit>) (composer, changed) -> titleContent(composer, changed));

    @NonNull
    public static Callback2<Composer, Integer, Unit> closeIconLambda = (Callback2<Composer, Integer, Unit>) (Callback2)
            ComposableLambdaKt.composableLambdaInstance(1533952863, false, (Callback2<Composer, Integer, Unit>) (composer, changed) -> closeIconContent(composer, changed));

    @NonNull
    public static final AreaCodeScreenComposables INSTANCE = new AreaCodeScreenComposables();

    @NonNull
    public final Callback2<Composer, Integer, Unit> getCloseIconLambda() {
        return closeIconLambda;
    }

    @NonNull
    public final Callback2<Composer, Integer, Unit> getTitleLambda() {
        return titleLambda;
    }

    /* compiled from: AreaCodeScreen.kt */
    @FunctionKeyMeta(endOffset = 3038, key = 381728932, startOffset = 2982)
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit titleContent(Composer $composer, int $changed) {
        // The low two bits of $changed feed the skip decision. With $changed = 2 the first
        // argument is false and the composer decides whether to run the body; with $changed = 0
        // the first argument is true and the body runs.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(381728932, $changed, -1, "com.obdavex.chat.feature.auth.presentation.area.ComposableSingletons$AreaCodeScreenKt.lambda$381728932.<anonymous> (AreaCodeScreen.kt:75)");
            }
            TextKt.t(StringResources.stringResource(R.string.area_code_title, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Even when skipping, the composer must move past this group so its slot positions
            // stay aligned with the previous composition.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @FunctionKeyMeta(endOffset = 3284, key = 1533952863, startOffset = 3194)
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit closeIconContent(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1533952863, $changed, -1, "com.obdavex.chat.feature.auth.presentation.area.ComposableSingletons$AreaCodeScreenKt.lambda$1533952863.<anonymous> (AreaCodeScreen.kt:79)");
            }
            // Unlike titleContent, this passes a literal string and TextUnits.sp(24) instead of a
            // looked-up resource string.
            TextKt.t("×", null, 0L, null, TextUnits.sp(24), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 24582, 0, 262126);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
