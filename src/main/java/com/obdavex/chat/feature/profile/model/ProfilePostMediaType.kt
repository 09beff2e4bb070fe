package com.obdavex.chat.feature.profile.model

/** What a profile post shows. */
enum class ProfilePostMediaType {
    Image, Video, Live, Unknown,
}
