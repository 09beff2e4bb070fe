/*
 * Holds one prebuilt composable lambda that draws the composer button's label, so callers can hand
 * the same instance to any button slot that takes Row-scoped content.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

internal object ChatComposerSingletons {
    /**
     * Because this is a val on an object, every caller gets the same lambda instance; the label
     * text is still looked up from string resources each time it composes.
     */
    val appButtonContent: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = stringResource(R.string.chat_composer_button),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
