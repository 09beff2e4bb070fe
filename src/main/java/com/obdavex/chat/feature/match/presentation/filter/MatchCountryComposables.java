/*
 * Holds a composable lambda that resolves the match_country_label string resource and passes it to
 * TextKt.t. contentLambda wraps content under a fixed key; content runs its body only when the
 * composer allows it, and brackets that body with trace events while tracing is active.
 */
package com.obdavex.chat.feature.match.presentation.filter;

import org.jetbrains.annotations.NotNull;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.res.StringResources_androidKt;

import com.obdavex.chat.AppResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MatchCountryComposables {
    @NotNull
    public static final MatchCountryComposables INSTANCE = new MatchCountryComposables();

    /**
     * Built once at class load and shared; its key equals the FunctionKeyMeta key and the trace
     * key used in content, and the three are kept identical.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> contentLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(337292271, false,
            (Function2<Composer, Integer, Unit>) ($composer, $changed) -> content($composer, $changed));

    @FunctionKeyMeta(
            startOffset = 2693,
            endOffset = 2755,
            key = 337292271
    )
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit content(Composer $composer, int $changed) {
        // For example, $changed = 2 makes the low two bits equal 2, so the first argument is false
        // and the composer may skip; $changed = 0 gives true and the body runs.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(337292271, $changed, -1, "com.obdavex.chat.feature.match.presentation.filter.ComposableSingletons$MatchCountryContentKt.lambda$337292271.<anonymous> (MatchCountryContent.kt:65)");
            }

            TextKt.t(StringResources_androidKt.stringResource(AppResources.StringIds.match_country_label, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // Taken when the body is not executed, so the group keeps its previous content.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }
}
