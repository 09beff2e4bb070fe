/*
 * Holds composable lambdas for the chat assistant overlays as properties of one object, so each
 * lambda is a single long-lived instance that callers can pass as slot content. Two of them are
 * button labels that show the same assistant string in different colours, typed with a RowScope
 * receiver to fit row-based button slots. The third draws the sheet's drag handle, a 42 by 4 dp
 * pill with padding outside it, so it takes 23 dp of height in total.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obdavex.chat.R

object ComposableSingletonsChatAssistantOverlaysKt {
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chat_assistant_button_label),
            color = Color(0xFFEE9F1F),
        )
    }

    // Drag handle shown at the top of the assistant sheet.
    val sheetHandle: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 7.dp)
                .width(42.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(Color(0xFFE9E2EC)),
        )
    }

    /**
     * Same label text as textButtonLabel in a purple accent, so callers choose between the two by
     * colour alone.
     */
    val accentTextButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.chat_assistant_button_label),
            color = Color(0xFF6700FF),
        )
    }
}
