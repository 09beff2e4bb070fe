package com.obdavex.chat.feature.message.chat.infrastructure.media

/**
 * The kinds of chat resource the uploader sends: the label names it to the signature request and
 * the log, the file name base names a source without a file name, the MIME type types the body.
 */
internal enum class ChatResourceType(
    val label: String,
    val bizType: String,
    val fileNameBase: String,
    val mimeType: String,
) {
    Image("image", "chat", "Image.jpg", "image/jpeg"),
    Audio("audio", "chat", "Audio.mp3", "audio/mpeg"),
    Video("video", "chat", "Video.mp4", "video/mp4"),
}
