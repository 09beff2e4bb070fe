package inbox

/** The name and avatar the inbox shows for a one-to-one conversation's user, with their presence. */
data class ConversationProfile(
    val userId: String,
    val displayName: String,
    val avatarUrl: String,
    val isOnline: Boolean = false,
    val isBot: Boolean = false,
) {
    val id: String get() = userId
}

/** One fixed entry of the inbox (notices, interactive messages, viewed-me): latest text, time and red point. */
data class FixedEntryPayload(
    val content: String,
    val viewTime: String,
    val redPoint: Int,
)

/** The inbox's summary: the three fixed entries, the total red point and whether matching shows. */
data class FixedEntryItem(
    val announcement: FixedEntryPayload,
    val interactive: FixedEntryPayload,
    val viewRecord: FixedEntryPayload,
    val likeRedPointCount: Int,
    val recommendVisible: Boolean,
)

/** A user's name and avatar as the profiles request answers them. */
data class UserProfileItem(
    val userNum: String,
    val userNick: String,
    val userHeadPhotoPicId: String,
)
