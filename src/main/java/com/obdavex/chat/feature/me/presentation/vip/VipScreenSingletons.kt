/*
 * Defines four composable lambdas, each showing one VIP string resource as Text; their receiver
 * types let them fill RowScope slots, a ColumnScope slot or a plain slot.
 */
package com.obdavex.chat.feature.me.presentation.vip

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

/**
 * As vals of an object, each lambda is created once and reused on every composition.
 */
object VipScreenSingletons {
    /**
     * The explicit White colour overrides the button's content colour for this label.
     */
    val appButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.vip_action_button), color = Color.White)
    }

    val dialogTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.vip_dialog_title))
    }

    val dialogText: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.vip_dialog_message))
    }

    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.vip_text_button))
    }
}
