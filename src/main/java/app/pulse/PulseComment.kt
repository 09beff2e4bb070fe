/*
 * Represents one comment, with author, reply target, like state and an optional translation.
 */
package app.pulse

data class PulseComment(
    val id: String,
    val cursor: String,
    val authorId: String,
    val authorName: String,
    val authorAvatarUrl: String,
    val replyToAuthorId: String,
    val replyToAuthorName: String,
    val content: String,
    val translatedContent: String,
    val isTranslated: Boolean,
    val canTranslate: Boolean,
    val imageUrl: String,
    val timeText: String,
    val likeCount: Int,
    val isLiked: Boolean,
    val replies: List<PulseComment> = emptyList(),
)
