/*
 * Shows a loading indicator: a spinner centred horizontally above a line of message text, all laid
 * out in a Column that takes the caller's modifier.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingContent(
    message: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // The 16 dp spacer keeps the message text from touching the spinner.
        Spacer(Modifier.height(16.dp))
        Text(text = message)
    }
}
