/*
 * Holds ready-made composable lambdas for the cash screen's dialog text, button labels and list
 * rows, so callers can pass them as slot content without defining them inline. Each lambda is a
 * val built once with the object, and each reads its string resource when composed, so the text
 * follows the current locale. The receiver types tie each lambda to its kind of slot: ColumnScope
 * for the dialog confirm area, RowScope for button content and LazyItemScope for lazy-list items.
 */
package com.obdavex.chat.feature.me.presentation.cash

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

internal object CashScreenComposables {
    val PlainText: @Composable () -> Unit = {
        Text(stringResource(R.string.cash_dialog_text))
    }

    val DialogConfirm: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.cash_dialog_confirm))
    }

    val AppButtonIcon: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cash_primary_button_label),
            color = Color.White,
            fontSize = 17.sp,
            lineHeight = 28.sp,
        )
    }

    val AppButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cash_app_button_label),
            color = Color(0xFFFF7C29),
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    }

    val TextButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cash_text_button_label),
            color = accentColor,
        )
    }

    /**
     * Renders the same label and color as TextButton but is a separate value.
     */
    val TextButtonSecond: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cash_text_button_label),
            color = accentColor,
        )
    }

    val ListItemSpacer: @Composable LazyItemScope.() -> Unit = {
        CashRecordsHeaderPreview()
    }

    /**
     * Fills the row width at a fixed 120dp height, with opportunistic polling switched on for this
     * list item.
     */
    val CashListItem: @Composable LazyItemScope.() -> Unit = {
        CashStatusContentPreview(
            modifier = Modifier.fillMaxWidth().height(120.dp),
            opportunisticPolling = true,
        )
    }
}
