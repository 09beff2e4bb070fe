package com.obdavex.chat.feature.pulse.model

/** The two home feeds; the repository sends Recommended as "hot" and Following as "sub". */
enum class PulseFeedType {
    Recommended,
    Following,
}
