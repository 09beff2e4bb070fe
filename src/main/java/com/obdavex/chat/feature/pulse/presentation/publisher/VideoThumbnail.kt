/*
 * Extracts a still frame from a video URI so it can be used as a thumbnail.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

// 取约 1 秒处最近的关键帧作缩略图，任何失败都返回 null
internal suspend fun loadVideoFrame(context: Context, videoUrl: String): Bitmap? {
    return runCatching {
        val retriever = MediaMetadataRetriever()
        // The finally block releases the retriever even if setDataSource or getFrameAtTime throws.
        // runCatching then turns that exception into null.
        try {
            retriever.setDataSource(context, Uri.parse(videoUrl))
            // The time argument is in microseconds, so 1_000_000L means one second.
            retriever.getFrameAtTime(1_000_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            retriever.release()
        }
    }.getOrNull()
}
