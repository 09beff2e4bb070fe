package com.obdavex.chat.feature.message.chat.presentation

/** The panel open under the chat's input: none, the emoji picker or the media (photo, video) panel. */
enum class ChatComposerPanel {
    None,
    Emoji,
    Media,
}
