package com.obdavex.chat.feature.match.model

/** The kinds of popup the match tab shows on the server's cue. */
enum class MatchPopupType {
    FeaturedMember, Location, Minor, Task, VideoInvite,
}
