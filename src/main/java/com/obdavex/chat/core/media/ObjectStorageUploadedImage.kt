package com.obdavex.chat.core.media

/**
 * 对象存储图片上传结果。
 */
data class ObjectStorageUploadedImage(
    val fileId: String,
    val url: String,
)
