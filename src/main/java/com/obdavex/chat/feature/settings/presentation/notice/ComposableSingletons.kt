/*
 * Holds one Compose lambda, created once with the object, that draws the notice settings button
 * label from a string resource, so callers reuse the same instance.
 */
package com.obdavex.chat.feature.settings.presentation.notice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

/**
 * 缓存通知设置页中按钮文字的 composable lambda。
 */
object NoticeSettingsScreenLambdas {
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.notice_settings_button_text),
        )
    }
}
