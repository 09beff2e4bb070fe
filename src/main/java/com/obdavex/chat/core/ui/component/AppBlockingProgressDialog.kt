/*
 * Shows a small modal panel with a spinner beside a message. It holds no state and exposes no
 * callbacks, so the caller's decision to compose it is the only thing that shows or hides it.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Progress with a message over the screen while an operation runs; back and outside taps cannot
 * close it, it goes when the caller stops showing it.
 */
@Composable
fun AppBlockingProgressDialog(message: String) {
    // The empty dismiss handler plus both dismiss flags turned off means no user gesture removes
    // the dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // The colours and corner radius are fixed values rather than theme values, so the panel
        // looks the same under any app theme.
        Surface(shape = RoundedCornerShape(16.dp), color = Color.White) {
            Row(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 22dp spinner with a 2dp stroke sits vertically centred, 14dp to the left of
                // the message text.
                CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color(0xFFFF4771), strokeWidth = 2.dp)
                Text(text = message, color = Color(0xFF333333), fontSize = 14.sp)
            }
        }
    }
}
