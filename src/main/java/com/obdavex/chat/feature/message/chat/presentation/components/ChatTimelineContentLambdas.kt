/*
 * Holds two prebuilt row contents, each a Text with a string-resource label and a fixed color; the
 * second also sets a 12sp font size. As object vals, they let each caller pass the same lambda
 * instance.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

internal object ChatTimelineContentLambdas {

    val textButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.chat_timeline_text_button_label), color = Color(0xFF6C1FDE))
    }

    val appButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.chat_timeline_app_button_label), color = Color(0xFF6700FF), fontSize = 12.sp)
    }
}
