package com.obdavex.chat.feature.pulse.presentation.publisher

sealed interface PublisherEvent {
    data object Published : PublisherEvent
    /**
     * message is nullable, so collectors need their own fallback text.
     */
    data class ActionFailed(val message: String?) : PublisherEvent
    data object OpenEditProfile : PublisherEvent
    data object OpenIdentityVerification : PublisherEvent
    data object PhotoRequired : PublisherEvent
    data object VideoRequired : PublisherEvent
    data object VideoTooLarge : PublisherEvent
    data object VideoUploading : PublisherEvent
}
