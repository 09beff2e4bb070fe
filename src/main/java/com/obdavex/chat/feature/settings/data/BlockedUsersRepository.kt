/*
 * Loads pages of blocked users and removes blocks through the remote API, running each call
 * through the shared executor. Successes are mapped to the blocked-user list or to Unit, and
 * failures are passed back unchanged.
 */
package com.obdavex.chat.feature.settings.data

import com.obdavex.chat.core.network.ApiResult
import settings.remote.BlockedUserDto
import settings.remote.UserShieldApi
import settings.remote.getBlockedUsers
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject

class BlockedUsersRepository @Inject constructor(
    private val api: UserShieldApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun loadPage(
        pageNumber: Int,
        pageSize: Int,
    ): ApiResult<List<BlockedUserDto>> {
        // The raw page response is reduced to its blocked-user list via getBlockedUsers.
        return when (val result = executor.executeRaw { api.fetchBlacklist(pageNumber, pageSize) }) {
            is ApiResult.Success -> ApiResult.Success(result.data.getBlockedUsers())
            is ApiResult.Failure -> result
        }
    }

    suspend fun unblock(rejectedUserId: String): ApiResult<Unit> {
        return when (val result = executor.executeRaw { api.unblockUser(rejectedUserId = rejectedUserId) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }
}
