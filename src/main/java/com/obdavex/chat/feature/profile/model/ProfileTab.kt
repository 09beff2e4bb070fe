package com.obdavex.chat.feature.profile.model

/** The profile screen's tabs, in their pager order. */
enum class ProfileTab {
    Details, Published, Liked,
}
