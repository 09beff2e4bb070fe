/*
 * Keeps the language dialog's content lambda in an object, so a single instance is created once
 * and reused on every recomposition; it shows the localized dialog title.
 */
package com.obdavex.chat.feature.settings.presentation.language

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

internal object AppLanguageScreenSingletons {
    // Content slot passed to AppAlertDialog on the language screen
    val alertDialogLambda: @Composable ColumnScope.() -> Unit = {
        AppAlertDialogContent()
    }

    /**
     * The title comes from string resources, so it follows the locale active when it is composed.
     */
    @Composable
    fun AppAlertDialogContent() {
        Text(stringResource(R.string.app_language_dialog_title))
    }
}
