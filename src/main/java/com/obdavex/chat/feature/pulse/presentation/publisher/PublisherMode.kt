package com.obdavex.chat.feature.pulse.presentation.publisher

/** What the publisher attaches: photos (up to 9) or one video; the route opens Video for mode 1. */
enum class PublisherMode {
    Photo,
    Video,
}
