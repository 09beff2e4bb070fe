package com.obdavex.chat.core.media

/**
 * 本地视频转码结果。
 */
data class TranscodedVideo(
    val source: String,
    val sizeBytes: Long,
    val isTemporary: Boolean,
)
