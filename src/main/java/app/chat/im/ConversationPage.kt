package app.chat.im

/** One page of the server's conversation list. */
data class ConversationPage(
    val items: List<Conversation>,
    val hasMore: Boolean,
)
