package com.obdavex.chat.feature.message.interactive.domain

/** One row of the list: who did what, on which post. */
data class InteractiveMessage(
    val id: String,
    val kindValue: InteractiveMessageKind,
    val userIdValue: String,
    val userName: String,
    val avatarUrl: String,
    val content: String,
    val timeText: String,
    val imageUrl: String,
    val postIdentifier: String,
    val postTypeValue: String?,
    val showFollowButton: Boolean,
)

/** The list's tabs; apiType is the type the list request sends (0 = every kind). */
enum class InteractiveMessageTab(val apiType: Int) {
    All(0),
    Like(1),
    Comment(2),
    Follow(3),
}
