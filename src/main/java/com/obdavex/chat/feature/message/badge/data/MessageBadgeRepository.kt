package com.obdavex.chat.feature.message.badge.data

import badge.MessageBadgeApi
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/** What a refresh request asks for: the badge count only, or the inbox lists as well. */
enum class MessageRefreshScope { All, BadgeOnly }

/**
 * The message tab's unread count, shared by the main shell and the inbox. Every refresh request
 * reloads the count from the server and is passed on to the inbox (refreshEvents).
 */
@Singleton
class MessageBadgeRepository @Inject constructor(
    private val api: MessageBadgeApi,
    private val executor: ApiCallExecutor,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val unreadCountState = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = unreadCountState.asStateFlow()

    private val refreshRequests = MutableSharedFlow<MessageRefreshScope>(extraBufferCapacity = 16)
    val refreshEvents: SharedFlow<MessageRefreshScope> = refreshRequests.asSharedFlow()

    /** The fixed inbox entry (notices, interactive, viewed-me) whose unread mark was cleared. */
    private val fixedUnread = MutableSharedFlow<String>(extraBufferCapacity = 16)
    val fixedUnreadEvents: SharedFlow<String> = fixedUnread.asSharedFlow()

    init {
        // Requests close together make one reload, BadgeConstants.DELAY_MS after the last.
        @OptIn(FlowPreview::class)
        scope.launch { refreshRequests.debounce(BadgeConstants.DELAY_MS).collect { refresh() } }
    }

    fun requestRefresh(scope: MessageRefreshScope = MessageRefreshScope.All) {
        refreshRequests.tryEmit(scope)
    }

    suspend fun refresh(): ApiResult<Int> {
        return when (val result = executor.execute { api.getBadge() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                unreadCountState.value = result.data.total.coerceAtLeast(0)
                ApiResult.Success(unreadCountState.value)
            }
        }
    }
}
