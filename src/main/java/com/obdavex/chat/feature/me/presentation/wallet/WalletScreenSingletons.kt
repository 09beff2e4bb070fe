/*
 * Holds composable slot lambdas as single object-level values, so each call site that passes them
 * to lazy list items or row-scoped button content reuses the same instance instead of building a
 * new lambda. The two item lambdas draw the records header and a full-width grey footer. The two
 * row lambdas draw the button label.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/** 钱包页中复用的可组合 lambda。 */
internal object WalletScreenSingletons {
    val lazyItemContent: @Composable LazyItemScope.() -> Unit = {
        showRecordsHeader()
    }

    val lazyIconItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.wallet_records_footer),
            modifier = Modifier.fillMaxWidth().padding(vertical = 25.dp),
            color = Color(0xFF666666),
            fontSize = 15.sp,
        )
    }

    /**
     * Same label as textButton, but tinted with accentColor instead of the default text color.
     */
    val textButtonWithIcon: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.wallet_button_label),
            color = accentColor
        )
    }

    val textButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.wallet_button_label))
    }
}
