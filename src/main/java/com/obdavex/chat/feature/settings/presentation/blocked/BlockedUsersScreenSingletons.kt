/*
 * Holds the dialog title, dialog body and two button labels as composable lambdas, each reading
 * its text from string resources when composed, so callers pass these same instances on every
 * call.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/**
 * [BlockedUsersScreen] 中对话框与按钮文案所用的可组合 lambda。
 */
internal object BlockedUsersScreenSingletons {

    val textLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.dialogTitle))
    }

    val dialogLambda: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.dialogText))
    }

    /**
     * Unlike the other three labels, this one sets its own color and a 12sp font size instead of
     * the Text defaults.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.outlinedButtonText),
            color = ShadowColor,
            fontSize = 12.sp,
        )
    }

    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.textButtonText))
    }
}
