package com.obdavex.chat.feature.message.beauty.model

/** The tabs of the beauty settings: skin, image colour, face reshaping. */
enum class BeautyCategory {
    Beauty,
    Image,
    Reshape,
}
