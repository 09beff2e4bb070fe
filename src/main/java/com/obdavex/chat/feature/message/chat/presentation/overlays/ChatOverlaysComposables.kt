/*
 * Provides two prebuilt composable content lambdas for an alert dialog. textLambda draws the
 * overlayDialogTitle string, and dialogLambda, a ColumnScope lambda, draws the overlayDialogText
 * string. Each checks the changed bits through shouldExecute and wraps its Text in an optional
 * trace section. Otherwise it skips its group, so the earlier output stays.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.AppResources

// Shared composable lambdas for the chat alert dialog's title and text.
internal object ChatOverlaysComposables {
    /**
     * Takes no receiver, so its skip test masks changed with 3 rather than the 17 used by the
     * receiver lambdas in this package.
     */
    val textLambda: @Composable (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1311544658,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    // The start and end calls must stay paired around the Text, and both stay
                    // behind isTraceInProgress, so tracing costs nothing when no trace is running.
                    traceEventStart(
                        -1311544658,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.overlays.ComposableSingletons\$ChatOverlaysKt.lambda\$-1311544658.<anonymous> (ChatOverlays.kt:81)",
                    )
                }
                Text(stringResource(AppResources.StringIds.overlayDialogTitle, composer, 0))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        },
    )

    /**
     * The ColumnScope receiver is unused; it only lets this lambda serve as column-scoped dialog
     * content.
     */
    val dialogLambda: @Composable ColumnScope.(Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1303450173,
            tracked = false,
            block = { appAlertDialog: ColumnScope, composer: Composer, changed: Int ->
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1303450173,
                            changed,
                            -1,
                            "com.obdavex.chat.feature.message.chat.presentation.overlays.ComposableSingletons\$ChatOverlaysKt.lambda\$1303450173.<anonymous> (ChatOverlays.kt:82)",
                        )
                    }
                    // Renders the body string with the Text defaults for color and size.
                    Text(stringResource(AppResources.StringIds.overlayDialogText, composer, 0))
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )
}
