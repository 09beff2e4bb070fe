/*
 * Holds one immutable snapshot of the publisher screen: draft text, attached photos and video,
 * topics, the topic being typed, and publishing flags.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

data class PublisherUiState(
    val mode: PublisherMode = PublisherMode.Photo,
    val content: String = "",
    val photos: List<PublisherPhotoItem> = emptyList(),
    val video: PublisherVideoItem? = null,
    val topics: List<String> = emptyList(),
    val topicInput: String = "",
    val composer: PublisherComposer = PublisherComposer.None,
    val isPublishing: Boolean = false,
    val profileRequiredMessage: String? = null,
) {
    /**
     * With MAX_PHOTOS at 9, eight photos still allow another and nine do not.
     */
    val canAddPhoto: Boolean
        get() = photos.size < MAX_PHOTOS

    companion object {
        const val MAX_PHOTOS: kotlin.Int = 9
    }
}
