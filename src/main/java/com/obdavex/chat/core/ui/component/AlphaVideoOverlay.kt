/*
 * Wraps a full-size Android player view in Compose to play a video file. One view is kept per
 * playback id, context and lifecycle owner. It is started when the path or view changes and
 * released when it leaves composition.
 */
package com.obdavex.chat.core.ui.component

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.File

@Composable
fun AlphaVideoOverlay(playbackId: String, filePath: String, onFinished: () -> Unit, onError: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // A new playback id creates a fresh player view
    val playerView = remember(playbackId, context, lifecycleOwner) {
        AlphaVideoPlayerView(context, lifecycleOwner, onFinished, onError)
    }
    // Keying on the view makes AndroidView run its factory again when a new player replaces the
    // old one.
    key(playerView) { AndroidView(factory = { _: Context -> playerView }, modifier = modifier.fillMaxSize()) }
    LaunchedEffect(filePath, playerView) { playerView.playMergedFile(File(filePath)) }
    // Each replaced or removed view is released by its own effect.
    DisposableEffect(playerView) { onDispose { playerView.releasePlayer() } }
}
