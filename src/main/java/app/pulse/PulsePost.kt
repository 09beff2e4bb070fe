/*
 * Holds one feed post as an immutable value: author details, text, media links, counters, like and
 * follow flags and a creation cursor string.
 */
package app.pulse

import com.obdavex.chat.feature.pulse.model.PulseMediaType

/**
 * The last eight fields have defaults (false, empty lists or empty strings), so callers may omit
 * them; changing a field, such as isLiked, means building a new instance with copy.
 */
data class PulsePost(
    val postId: String,
    val likeId: String,
    val authorId: String,
    val authorName: String,
    val authorAvatarUrl: String,
    val content: String,
    val mediaType: PulseMediaType,
    val coverUrl: String,
    val videoUrl: String,
    val liveId: String,
    val likeCount: Int,
    val commentCount: Int,
    val viewCount: Int,
    val isLiked: Boolean,
    val createdAtCursor: String,
    val hotCount: Int,
    val hasTranslation: Boolean,
    val canTranslate: Boolean = false,
    val imageUrls: List<String> = emptyList(),
    val originalImageUrls: List<String> = emptyList(),
    val translatedContent: String = "",
    val isTranslated: Boolean = false,
    val topics: List<String> = emptyList(),
    val location: String = "",
    val isFollowing: Boolean = false
)
