/*
 * Message search user entry carrying profile, message and unread-count fields.
 */
package app.messagesearch

data class MessageSearchUser(
    val userId: String,
    val displayName: String,
    val avatarUrl: String,
    val hasVisibleChatRecord: Boolean,
    val sendHeadChatStatus: Int,
    val messageType: String,
    val messageContent: String,
    val timestamp: String,
    val unreadCount: Int,
    val rewardType: Int = 0,
) {
    /**
     * Visible with a chat record, or without one when sendHeadChatStatus is 2; status 1 alone
     * gives false.
     */
    val isChatVisible: Boolean
        get() = hasVisibleChatRecord || sendHeadChatStatus == LEGACY_SEND_HEAD_STATUS

    private companion object {
        const val LEGACY_SEND_HEAD_STATUS = 2
    }
}
