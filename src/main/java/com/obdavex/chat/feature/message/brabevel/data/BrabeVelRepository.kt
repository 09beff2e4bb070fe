package com.obdavex.chat.feature.message.brabevel.data

import brabevel.remote.dto.MainApi
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import javax.inject.Inject
import model.SeenMeUser

/** One page of viewers, whether I hold the exclusive VIP, and whether a later page exists. */
data class BrabeVelPage(val users: List<SeenMeUser>, val isExclusiveVip: Boolean, val hasMore: Boolean)

class BrabeVelRepository @Inject constructor(
    private val api: MainApi,
    private val executor: ApiCallExecutor,
    private val badgeRepository: MessageBadgeRepository,
) {
    suspend fun loadPage(page: Int, pageSize: Int): ApiResult<BrabeVelPage> {
        return when (val result = executor.executeRaw { api.getViewRecords(page, pageSize) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val users = result.data.data ?: return ApiResult.Failure(ApiError.InvalidResponse)
                // Listing the viewers reads them: the badges reload after the first page.
                if (page == 1) badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                ApiResult.Success(
                    BrabeVelPage(
                        users = users.map {
                            SeenMeUser(
                                userId = it.userNum,
                                nickname = it.nick.orEmpty(),
                                imageUrl = it.avatar.orEmpty(),
                                summary = it.address.orEmpty(),
                                tagText = it.viewCount,
                                isBlurred = it.needUnLock,
                            )
                        },
                        isExclusiveVip = result.data.map?.isExclusiveVip ?: false,
                        hasMore = users.size >= pageSize,
                    ),
                )
            }
        }
    }
}
