/*
 * Describes the publisher's attached video: its source, upload identifiers, and upload progress
 * and stage.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

data class PublisherVideoItem(
    val source: String,
    val fileId: String = "",
    val remoteUrl: String = "",
    val isUploading: Boolean = false,
    val progress: Int = 0,
    val stage: PublisherVideoStage = PublisherVideoStage.Processing,
)
