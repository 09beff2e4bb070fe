/*
 * Holds one prebuilt composable content lambda that draws the gift overlay's button label from a
 * string resource, as white 13sp text with an 18sp line height. Because the lambda lives in an
 * object, every caller gets the same instance. Its body asks the composer whether it must emit the
 * label, and otherwise skips its group.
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
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

// Shared composable lambda for the gift overlay's button label.
internal object ChatGiftOverlayComposables {
    /**
     * Created once with a fixed key and tracked set to false. The RowScope receiver is unused and
     * only lets the lambda fit a row-scoped button content slot.
     */
    val buttonLambda: @Composable RowScope.(Composer, Int) -> Unit = composableLambdaInstance(
        key = -1047464459,
        tracked = false,
        block = { appButton: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1047464459,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.overlays.ComposableSingletons\$ChatGiftOverlayKt.lambda\$-1047464459.<anonymous> (ChatGiftOverlay.kt:156)",
                    )
                }
                Text(
                    text = stringResource(AppResources.StringIds.giftOverlayButtonText, composer, 0),
                    color = Color.White,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Reuses the label already emitted when shouldExecute reports nothing to redo.
                composer.skipToGroupEnd()
            }
        },
    )
}
