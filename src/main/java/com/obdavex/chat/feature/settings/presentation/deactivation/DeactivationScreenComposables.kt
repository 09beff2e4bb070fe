package com.obdavex.chat.feature.settings.presentation.deactivation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

/**
 * Each lambda is created once and shared. stringResource runs at composition, so the text follows
 * the current configuration's language.
 */
object DeactivationScreenComposables {
    val titleContent: @Composable () -> Unit = {
        Text(stringResource(R.string.deactivationTitle))
    }

    val bodyContent: @Composable () -> Unit = {
        Text(stringResource(R.string.deactivationBody))
    }

    /**
     * Unlike title, body and dismiss, this and alertDialogContent take a ColumnScope receiver, so they can
     * only be invoked where a ColumnScope is in scope.
     */
    val confirmButtonContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.deactivationConfirm))
    }

    val dismissButtonContent: @Composable () -> Unit = {
        Text(stringResource(R.string.deactivationDismiss))
    }

    val alertDialogContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.deactivationAlertDialog))
    }
}
