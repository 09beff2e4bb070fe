/*
 * Represents one photo entry, which by default has an empty file id and is not uploading.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

data class PublisherPhotoItem(
    val key: String,
    val source: String,
    val fileId: String = "",
    val isUploading: Boolean = false,
)
