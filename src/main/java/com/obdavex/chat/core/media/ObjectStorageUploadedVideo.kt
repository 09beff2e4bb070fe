package com.obdavex.chat.core.media

/**
 * 对象存储视频上传结果。
 */
data class ObjectStorageUploadedVideo(
    val fileId: String,
    val url: String,
)
