package app.chat.im

/**
 * One conversation of the inbox. conversationKey is ImModelMapper.toTargetKey(target); a
 * sourceListType of 0 means unset.
 */
data class Conversation(
    val conversationKey: String,
    val target: ChatTarget,
    val lastMessage: ImMessage? = null,
    val unreadCount: Int = 0,
    val isPinned: Boolean = false,
    val sourceListType: Int = 0,
    val displayName: String = "",
    val avatarUrl: String = "",
    val isOnline: Boolean = false,
)
