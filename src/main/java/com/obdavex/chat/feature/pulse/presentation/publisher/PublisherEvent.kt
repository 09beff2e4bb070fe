/*
 * Events the publisher side emits for the UI to collect, covering success, failure, navigation and
 * photo or video problems.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

sealed interface PublisherEvent {
    /**
     * Data objects carry no fields, so repeated emissions of the same event compare equal.
     */
    data object PublishedEvent : PublisherEvent
    /**
     * messageText is nullable, so collectors need their own fallback text.
     */
    data class ActionFailedEvent(val messageText: String?) : PublisherEvent
    data object OpenEditProfileEvent : PublisherEvent
    data object OpenIdentityVerificationEvent : PublisherEvent
    data object PhotoRequiredEvent : PublisherEvent
    data object VideoRequiredEvent : PublisherEvent
    data object VideoTooLargeEvent : PublisherEvent
    data object VideoUploadingEvent : PublisherEvent
}
