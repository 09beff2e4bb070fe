package com.obdavex.chat.feature.profile.model

/** The two kinds of asset a profile lists. */
enum class ProfileAssetType {
    House, Car,
}
