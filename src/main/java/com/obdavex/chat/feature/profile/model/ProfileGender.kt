package com.obdavex.chat.feature.profile.model

/** A profile's gender as the server's B/G code gives it. */
enum class ProfileGender {
    Male, Female, Unknown,
}
