package com.obdavex.chat.feature.pulse.presentation.publisher

/** Which step a video's progress belongs to: transcoding, then the upload. */
enum class PublisherVideoStage {
    Processing,
    Uploading,
}
