/*
 * Holds the file id and remote URL of an uploaded chat resource.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.media

data class UploadedChatResource(
    val fileId: String,
    val remoteUrl: String,
)
