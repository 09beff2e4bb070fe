/*
 * Supplies two prebuilt composable lambdas, each drawing a payment overlay button label from a
 * string resource as white, bold 16sp text inside a row-scoped button slot. firstButtonLambda also
 * centres its text, while secondButtonLambda leaves the alignment at the Text default. Both follow
 * the same pattern: shouldExecute decides from the changed bits whether to emit, an optional trace
 * section wraps the Text, and the else branch skips the group to keep the previous output.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

// Shared composable lambdas for the payment overlays' button labels.
internal object ChatPaymentOverlayComposables {
    /**
     * The key is repeated in traceEventStart, so trace sections carry the same identity as the
     * lambda group.
     */
    val firstButtonLambda: @Composable RowScope.(Composer, Int) -> Unit = composableLambdaInstance(
        key = 368739403,
        tracked = false,
        block = { appButton: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        368739403,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.overlays.ComposableSingletons\$ChatPaymentOverlaysKt.lambda\$368739403.<anonymous> (ChatPaymentOverlays.kt:86)",
                    )
                }
                // TextAlign.Center only affects lines narrower than the Text's own width, such as
                // a wrapped label.
                Text(
                    text = stringResource(AppResources.StringIds.paymentOverlayFirstButtonText, composer, 0),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                // Closes the trace section opened above, and only when tracing is active.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Leaves the label emitted in an earlier composition in place.
                composer.skipToGroupEnd()
            }
        },
    )

    /**
     * Uses the same style as the first label, except that alignment is not set. Changing one
     * label's style does not change the other's.
     */
    val secondButtonLambda: @Composable RowScope.(Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 2030909836,
            tracked = false,
            block = { appButton: RowScope, composer: Composer, changed: Int ->
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2030909836,
                            changed,
                            -1,
                            "com.obdavex.chat.feature.message.chat.presentation.overlays.ComposableSingletons\$ChatPaymentOverlaysKt.lambda\$2030909836.<anonymous> (ChatPaymentOverlays.kt:212)",
                        )
                    }
                    Text(
                        text = stringResource(AppResources.StringIds.paymentOverlaySecondButtonText, composer, 0),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )
}
