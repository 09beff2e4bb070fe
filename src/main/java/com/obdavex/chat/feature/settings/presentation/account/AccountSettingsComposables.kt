/*
 * Holds two private composable content lambdas that each show one localized string, one typed for
 * a column-scoped dialog body and one for a row-scoped button label.
 */
package com.obdavex.chat.feature.settings.presentation.account

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

/**
 * Kept as top-level values, so each lambda is created once.
 */
private val appAlertDialogLambda: @Composable ColumnScope.() -> Unit =
    @Composable {
        Text(stringResource(R.string.accountAlertText))
    }

private val textButtonLambda: @Composable RowScope.() -> Unit =
    @Composable {
        Text(stringResource(R.string.accountButtonLabel))
    }
