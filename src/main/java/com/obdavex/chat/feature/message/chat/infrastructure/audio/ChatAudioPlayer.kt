/*
 * Plays one audio clip at a time through a single MediaPlayer kept in a field. play first stops
 * any current playback, wires completion, error and prepared listeners, stores the new player in
 * the field, then sets the data source and prepares asynchronously. Playback starts only when
 * preparation finishes while that player is still the current one. Completion, a player error or a
 * setup failure all go through one local finisher that clears the field, releases the player and
 * fires the matching callback at most once.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

internal class ChatAudioPlayer(
    private val context: Context,
) {
    private var mediaPlayer: MediaPlayer? = null

    fun play(
        source: String,
        onComplete: () -> Unit,
        onError: () -> Unit,
    ) {
        stopPlayback()
        if (source.isBlank()) {
            onError()
            return
        }

        val player = MediaPlayer()
        var finished = false

        fun finishPlayback(
            target: MediaPlayer,
            callback: () -> Unit,
        ) {
            // Skips a second callback from the same player, and any callback from a player that
            // was replaced or stopped, since stopPlayback clears the field before releasing.
            if (finished || mediaPlayer !== target) return
            finished = true
            mediaPlayer = null
            releasePlayer(target)
            callback()
        }

        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build(),
        )
        player.setOnCompletionListener {
            finishPlayback(player, onComplete)
        }
        player.setOnErrorListener { _, _, _ ->
            finishPlayback(player, onError)
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        player.setOnPreparedListener { prepared ->
            if (mediaPlayer !== prepared || finished) return@setOnPreparedListener
            prepared.start()
        }

        mediaPlayer = player

        runCatching {
            // Local URIs go through the context-aware data source, everything else is passed as a path or URL.
            when (Uri.parse(source).scheme) {
                "content",
                "file",
                "android.resource",
                -> player.setDataSource(context, Uri.parse(source))

                else -> player.setDataSource(source)
            }
            player.prepareAsync()
        }.onFailure {
            finishPlayback(player, onError)
        }
    }

    fun stopPlayback() {
        val player = mediaPlayer ?: return
        mediaPlayer = null
        releasePlayer(player)
    }

    private fun releasePlayer(player: MediaPlayer) {
        player.setOnCompletionListener(null)
        player.setOnErrorListener(null)
        player.setOnPreparedListener(null)
        runCatching { player.stop() }
        player.release()
    }
}
