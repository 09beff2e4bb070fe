/*
 * Holds one shared composable lambda that fills a button row with its white 14sp label text.
 */
package com.obdavex.chat.core.ui.web

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/**
 * 按钮文字内容的可组合 lambda。
 */
object ComposableSingletons {

    /**
     * Kept as a val on an object, so every use shares one lambda instance.
     */
    val appButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.appButtonLabel),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}
