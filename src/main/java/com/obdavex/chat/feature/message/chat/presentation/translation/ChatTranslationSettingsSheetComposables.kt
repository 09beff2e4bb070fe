/*
 * Collects four prebuilt composable lambdas used by the translation settings sheet: a close glyph,
 * two row-scoped button labels and a footer text. The two without a receiver test the changed bits
 * with mask 3, while the two RowScope lambdas use mask 17. Every one runs its Text only when
 * shouldExecute agrees. Colors come from package-level values. Each Text sits inside a trace
 * section that is opened and closed only while tracing is in progress.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

// Shared composable lambdas for the translation settings sheet.
internal object ChatTranslationSettingsSheetComposables {
    /**
     * Draws its glyph from a string literal rather than a resource, so it is the one text here
     * that is not localized.
     */
    val closeIconLambda: @Composable (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1250234332,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1250234332,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.translation.ComposableSingletons\$ChatTranslationSettingsSheetKt.lambda\$1250234332.<anonymous> (ChatTranslationSettingsSheet.kt:83)",
                    )
                }
                // Uses highlightColor, while the other colored labels in this sheet use
                // dividerColor.
                Text(
                    text = "×",
                    color = highlightColor,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Light,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Keeps the glyph already emitted.
                composer.skipToGroupEnd()
            }
        },
    )

    /**
     * Draws translationSheetActionText at 15sp in dividerColor. The RowScope receiver only fits
     * the lambda to a button's row slot.
     */
    val sheetActionLambda: @Composable RowScope.(Composer, Int) -> Unit = composableLambdaInstance(
        key = -1103440453,
        tracked = false,
        block = { textButton: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1103440453,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.translation.ComposableSingletons\$ChatTranslationSettingsSheetKt.lambda\$-1103440453.<anonymous> (ChatTranslationSettingsSheet.kt:101)",
                    )
                }
                Text(
                    text = stringResource(AppResources.StringIds.translationSheetActionText, composer, 0),
                    color = dividerColor,
                    fontSize = 15.sp,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the action label from the last composition is kept as it is.
                composer.skipToGroupEnd()
            }
        },
    )

    /**
     * Shows the same translationSettingsButtonText string as the screen's settingsButtonLambda,
     * but in dividerColor, so the two labels can differ in look.
     */
    val sheetButtonLambda: @Composable RowScope.(Composer, Int) -> Unit = composableLambdaInstance(
        key = 220616403,
        tracked = false,
        block = { textButton: RowScope, composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        220616403,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.translation.ComposableSingletons\$ChatTranslationSettingsSheetKt.lambda\$220616403.<anonymous> (ChatTranslationSettingsSheet.kt:140)",
                    )
                }
                Text(
                    text = stringResource(AppResources.StringIds.translationSettingsButtonText, composer, 0),
                    color = dividerColor,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skips reading the string resource again and keeps the earlier label.
                composer.skipToGroupEnd()
            }
        },
    )

    /**
     * Draws the footer text with the Text defaults for color, size and weight. Like
     * closeIconLambda, it has no receiver.
     */
    val sheetFooterLambda: @Composable (Composer, Int) -> Unit = composableLambdaInstance(
        key = -784956501,
        tracked = false,
        block = { composer: Composer, changed: Int ->
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Trace start and end must stay paired; dropping the end call would leave the
                // section open.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -784956501,
                        changed,
                        -1,
                        "com.obdavex.chat.feature.message.chat.presentation.translation.ComposableSingletons\$ChatTranslationSettingsSheetKt.lambda\$-784956501.<anonymous> (ChatTranslationSettingsSheet.kt:157)",
                    )
                }
                Text(stringResource(AppResources.StringIds.translationSheetFooterText, composer, 0))
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        },
    )
}
