/*
 * Lays out a failed-load state as a centred column with the message in grey, centred text and an
 * optional button below it. The button appears only when actionLabel is non-null. A caller that
 * passes only a message gets text alone, and the empty onActionClick default is then never
 * reached.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A failed load: the message and, when given, a button that tries again. */
@Composable
fun ErrorContent(
    message: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onActionClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = message, color = Color(0xFF666666), fontSize = 14.sp, textAlign = TextAlign.Center)
        // A null label hides the button entirely, but an empty string still shows a button with no
        // text.
        if (actionLabel != null) {
            AppButton(
                onClick = onActionClick,
                modifier = Modifier.padding(top = 20.dp),
                contentPadding = PaddingValues(horizontal = 28.dp, vertical = 10.dp),
            ) {
                Text(text = actionLabel)
            }
        }
    }
}
