package com.obdavex.chat.feature.me.presentation.featuredmember

/** The two pages of the application: what a featured member gets, then the conditions to meet. */
enum class FeaturedApplyStep {
    Introduction,
    Conditions,
}
