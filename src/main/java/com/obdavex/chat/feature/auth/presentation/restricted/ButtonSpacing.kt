/*
 * Holds four composable text slots, each showing one string resource from the restore flow. Two
 * take a ColumnScope receiver so they fit column-scoped slot parameters. contentLambda and
 * retryLambda both show restore_dialog_title.
 */
package com.obdavex.chat.feature.auth.presentation.restricted

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

object ButtonSpacing {

    val contentLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.restore_dialog_title))
    }

    val dialogTitleLambda: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(R.string.confirm_restore_button))
    }

    val dialogButtonLambda: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(R.string.finish_restore_button))
    }

    val retryLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.restore_dialog_title))
    }

}
