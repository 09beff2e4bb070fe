package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil3.compose.AsyncImage

import com.obdavex.chat.R

@Composable
fun ChatParticipantAvatar(
    avatarUrl: String,
    showDefault: Boolean,
    modifier: Modifier = Modifier
) {
    // Last successfully loaded avatar, reused as placeholder, error and fallback image
    var loadedAvatar by remember { mutableStateOf<Painter?>(null) }

    // The URL is ignored here, but the remembered avatar survives, so switching back shows it
    // immediately.
    if (showDefault) {
        Image(
            painter = painterResource(R.drawable.default_avatar),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    } else {
        // Switching to a new URL keeps the previous avatar on screen while loading or after a
        // failure, rather than blanking it. Before the first success the default avatar stands in.
        val shown = loadedAvatar ?: painterResource(R.drawable.default_avatar)
        AsyncImage(
            model = avatarUrl,
            contentDescription = null,
            modifier = modifier,
            placeholder = shown,
            error = shown,
            fallback = shown,
            onSuccess = { loadedAvatar = it.painter },
            contentScale = ContentScale.Crop
        )
    }
}
