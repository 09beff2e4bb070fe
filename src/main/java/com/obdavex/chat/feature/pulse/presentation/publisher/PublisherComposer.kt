package com.obdavex.chat.feature.pulse.presentation.publisher

/** The input panel open under the text field. */
enum class PublisherComposer {
    None,
    Keyboard,
    Emoji,
    Topic,
}
