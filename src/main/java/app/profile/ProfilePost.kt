/*
 * Immutable snapshot of one post, holding its identifiers, author details, content, media and
 * cover, engagement counts and liked state; the counts are plain Ints with no range checks.
 */
package app.profile

import com.obdavex.chat.feature.profile.model.ProfilePostMediaType

data class ProfilePost(
    val postId: String,
    val likeId: String,
    val authorId: String,
    val authorName: String,
    val authorAvatarUrl: String,
    val content: String,
    val mediaType: ProfilePostMediaType,
    val coverUrl: String,
    val liveId: String,
    val likeCount: Int,
    val commentCount: Int,
    val viewCount: Int,
    val isLiked: Boolean,
)
