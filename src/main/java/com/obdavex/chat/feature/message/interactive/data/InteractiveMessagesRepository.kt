/*
 * Wraps the interactive-message API in ApiCallExecutor.executeRaw and turns each raw response into
 * an ApiResult. Failures pass through unchanged. A success whose body carries null data becomes
 * Failure(InvalidResponse). Pages are mapped from DTOs into InteractiveMessage, and after a
 * successful mark-all-read the badge repository is asked for a badge-only refresh.
 */
package com.obdavex.chat.feature.message.interactive.data

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageKind
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessage
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageTab
import interactive.InteractiveUnreadCounts
import interactive.dto.InteractiveMessageApi
import javax.inject.Inject

/** One page of a tab and whether another follows. */
data class InteractiveMessagePage(val messages: List<InteractiveMessage>, val hasMore: Boolean)

/**
 * All collaborators come in through the injected constructor, and the class keeps no state of its
 * own between calls.
 */
class InteractiveMessagesRepository @Inject constructor(
    private val api: InteractiveMessageApi,
    private val executor: ApiCallExecutor,
    private val badgeRepository: MessageBadgeRepository,
) {
    suspend fun loadPage(tab: InteractiveMessageTab, page: Int, pageSize: Int): ApiResult<InteractiveMessagePage> {
        // The page number and page size are passed to the API unchanged, and the tab's apiType
        // selects which list is returned.
        return when (val result = executor.executeRaw { api.listInteractiveMessages(page, pageSize, tab.apiType) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A body without data counts as an invalid response rather than an empty page.
                val data = result.data.data ?: return ApiResult.Failure(ApiError.InvalidResponse)
                // In each message, missing names, avatars, content and picture ids become empty
                // strings, and a blank relaType becomes null. The type goes through
                // InteractiveMessageKind.of, and hasMore copies the server's hasNext.
                ApiResult.Success(
                    InteractiveMessagePage(
                        messages = data.list.map { dto ->
                            InteractiveMessage(
                                id = dto.id,
                                kindValue = InteractiveMessageKind.of(dto.type),
                                userIdValue = dto.relaUserNum,
                                userName = dto.relaUserName.orEmpty(),
                                avatarUrl = dto.avatar.orEmpty(),
                                content = dto.relaPostContent.orEmpty(),
                                timeText = dto.createTimeStr,
                                imageUrl = dto.relaPicId.orEmpty(),
                                postIdentifier = dto.relaId,
                                postTypeValue = dto.relaType.ifBlank { null },
                                showFollowButton = dto.showFollowBtn,
                            )
                        },
                        hasMore = data.hasNext,
                    ),
                )
            }
        }
    }

    suspend fun loadUnreadCounts(): ApiResult<InteractiveUnreadCounts> {
        return when (val result = executor.executeRaw { api.getUnreadCount() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // Null data is reported as an invalid response, the same way as for pages.
                val data = result.data.data ?: return ApiResult.Failure(ApiError.InvalidResponse)
                // The counts are passed by position in this order: total unread, likes, comments,
                // follows.
                ApiResult.Success(InteractiveUnreadCounts(data.unreadCount, data.likeCount, data.commentCount, data.followCount))
            }
        }
    }

    /** Marks every interactive message read; the badges reload once the server has it. */
    suspend fun markAllRead(): ApiResult<Unit> {
        // Badges are refreshed only after the server confirms the call; a failure leaves them as
        // they were.
        return when (val result = executor.executeRaw { api.markAllRead() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // The badge-only scope asks for a badge refresh alone.
                badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                ApiResult.Success(Unit)
            }
        }
    }

    /** Follows (1) or unfollows (0) the user. */
    suspend fun setFollowing(userId: String, follow: Boolean): ApiResult<Unit> {
        // Following sends 1 and unfollowing sends 0; on success the response body is dropped and
        // only Unit is returned.
        return when (val result = executor.executeRaw { api.followOrUnfollow(userId, if (follow) 1 else 0) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }
}
