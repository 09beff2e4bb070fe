package com.obdavex.chat.feature.message.interactive.domain

/** What another user did: liked or commented on a post, followed me, or something else. */
enum class InteractiveMessageKind {
    Like,
    Comment,
    Follow,
    Other;

    companion object {
        fun of(type: String): InteractiveMessageKind = when (type.lowercase()) {
            "like", "1" -> Like
            "comment", "2" -> Comment
            "follow", "3" -> Follow
            else -> Other
        }
    }
}
