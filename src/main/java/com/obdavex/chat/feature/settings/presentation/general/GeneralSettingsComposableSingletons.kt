/*
 * Supplies fixed composable lambdas holding the text for the general settings dialogs and buttons,
 * each resolving its string resource when composed. The ColumnScope lambdas carry dialog bodies,
 * the RowScope ones carry button labels, and the plain ones carry dialog titles. Being properties
 * of an object, each lambda is created once and then reused.
 */
package com.obdavex.chat.feature.settings.presentation.general

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.obdavex.chat.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

internal object GeneralSettingsComposableSingletons {
    val firstDialogText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.firstDialogMessage),
        )
    }

    val boldTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.boldTextButtonLabel),
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * Smaller, subtitle-coloured label, unlike the semibold one in boldTextButtonContent.
     */
    val appButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.appButtonLabel),
            color = SubtitleColor,
            fontSize = 12.sp,
        )
    }

    val firstDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.dialogTitle),
        )
    }

    /**
     * Uses the same title resource as firstDialogTitle, so both dialogs share one heading.
     */
    val secondDialogTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.dialogTitle),
        )
    }

    val secondDialogText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.secondDialogMessage),
        )
    }

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.textButtonLabel),
        )
    }
}
