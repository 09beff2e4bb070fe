package com.obdavex.chat.feature.message.systemnotice.data

import app.knowledge.KnowledgeApi
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import javax.inject.Inject
import notice.NoticeEntry

/** One page of notices, oldest first, so an older page goes in front of the ones shown. */
data class SystemNoticePage(val items: List<NoticeEntry>)

class SystemNoticeRepository @Inject constructor(
    private val api: KnowledgeApi,
    private val executor: ApiCallExecutor,
    private val badgeRepository: MessageBadgeRepository,
) {
    suspend fun loadPage(page: Int, pageSize: Int): ApiResult<SystemNoticePage> {
        return when (val result = executor.executeRaw { api.getAnnouncementList(page, pageSize) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val notices = result.data.map?.knowledges
                    ?: return ApiResult.Failure(ApiError.InvalidResponse)
                // The server sends the newest first.
                ApiResult.Success(
                    SystemNoticePage(
                        notices.reversed().map { NoticeEntry(it.id, it.time, it.content.orEmpty()) },
                    ),
                )
            }
        }
    }

    /** Clears the notices' red point; the badges are reloaded once the server has it. */
    suspend fun clearUnread(): ApiResult<Unit> {
        return when (val result = executor.executeRaw { api.clearOfficialNewsRedPoint() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                ApiResult.Success(Unit)
            }
        }
    }
}
