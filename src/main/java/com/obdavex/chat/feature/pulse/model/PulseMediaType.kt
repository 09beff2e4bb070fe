package com.obdavex.chat.feature.pulse.model

/** What a post shows: the DTO's mediaType 1, 2, 3, anything else Unknown. */
enum class PulseMediaType {
    Image,
    Video,
    Live,
    Unknown,
}
