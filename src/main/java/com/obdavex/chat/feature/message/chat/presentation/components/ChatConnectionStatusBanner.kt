/*
 * Shows a full-width dark banner with the localized connection-status text, and calls onReconnect
 * when it is tapped.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.R

/**
 * Holds no state, so the caller decides when to show it.
 */
@Composable
fun ChatConnectionStatusBanner(onReconnect: () -> Unit) {
    // Background and clickable come before padding, so the grey fill and the tap area also cover
    // the 6dp vertical padding.
    Text(
        text = stringResource(R.string.chat_connection_status),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF303030))
            .clickable(onClick = onReconnect)
            .padding(vertical = 6.dp),
        color = Color.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}
