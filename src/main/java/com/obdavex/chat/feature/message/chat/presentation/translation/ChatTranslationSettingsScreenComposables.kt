/*
 * Keeps one prebuilt composable lambda that draws the translation settings screen's text button
 * label from translationSettingsButtonText. The color is accentColor, a value resolved from this
 * package rather than passed in. Its body runs only when shouldExecute allows, and otherwise it
 * skips its group.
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
import com.obdavex.chat.AppResources

// Shared composable lambda for the translation settings screen's text button.
internal object ChatTranslationSettingsScreenComposables {
    /**
     * The RowScope receiver is unused. The same string resource is also drawn by the settings
     * sheet's sheetButtonLambda, there in dividerColor.
     */
    val settingsButtonLambda: @Composable RowScope.(Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 906553839,
            tracked = false,
            block = { textButton: RowScope, composer: Composer, changed: Int ->
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            906553839,
                            changed,
                            -1,
                            "com.obdavex.chat.feature.message.chat.presentation.translation.ComposableSingletons\$ChatTranslationSettingsScreenKt.lambda\$906553839.<anonymous> (ChatTranslationSettingsScreen.kt:113)",
                        )
                    }
                    // Font size and weight stay at the Text defaults, unlike the gift and payment
                    // button labels.
                    Text(
                        text = stringResource(AppResources.StringIds.translationSettingsButtonText, composer, 0),
                        color = accentColor,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reuses the prior output instead of reading the string again.
                    composer.skipToGroupEnd()
                }
            },
        )
}
