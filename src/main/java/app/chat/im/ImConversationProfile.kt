/*
 * Immutable pair of display name and avatar URL for a conversation.
 */
package app.chat.im

data class ImConversationProfile(
    val displayName: String,
    val avatarUrl: String,
)
