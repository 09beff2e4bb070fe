package app.chat.im

/** One page of a chat's history, oldest first. */
data class ImMessagePage(
    val messages: List<ImMessage>,
    val hasMore: Boolean,
)
