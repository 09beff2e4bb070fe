package com.obdavex.chat.feature.message.chat.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import chat.ChatGift
import chat.ChatProfile
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.chat.remote.ChatApi
import remote.toChatUserInfo
import remote.toEntries

class ChatRepository(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
) {
    private val mutex = Mutex()

    private val paymentOperations = ChatPaymentOperations(
        chatApi = chatApi,
        apiCallExecutor = apiCallExecutor,
        imClient = imClient,
        minSupportedVersion = minSupportedVersion,
    )

    /**
     * Read and written only under mutex.
     */
    private var cachedItems = emptyList<ChatGift>()

    suspend fun loadChatGifts(forceRefresh: Boolean): ApiResult<List<ChatGift>> {
        // Holding the lock across the network calls makes concurrent callers wait, so a second
        // caller gets the cache filled by the first instead of fetching again.
        return mutex.withLock {
            // An empty list is never cached, so an empty result always triggers a new fetch even
            // without forceRefresh.
            if (!forceRefresh && cachedItems.isNotEmpty()) {
                return@withLock ApiResult.Success(cachedItems)
            }

            // A failed or empty init call is not returned; it falls through to the gift list
            // request.
            val initResult = apiCallExecutor.execute { chatApi.initResources() }
            if (initResult is ApiResult.Success) {
                val gifts = initResult.data.data?.giftList.toEntries()
                if (gifts.isNotEmpty()) {
                    cachedItems = gifts
                    return@withLock ApiResult.Success(gifts)
                }
            }

            // No gifts from the init resources: fall back to the dedicated gift list.
            when (val listResult = apiCallExecutor.execute { chatApi.giftList() }) {
                is ApiResult.Failure -> listResult
                is ApiResult.Success -> listResult.data.peekData()
                    .toEntries()
                    .also { if (it.isNotEmpty()) cachedItems = it }
                    .let { ApiResult.Success(it) }
            }
        }
    }

    suspend fun loadChatProfile(userId: String): ApiResult<ChatProfile> =
        when (val detailResult = apiCallExecutor.execute { chatApi.profile(userId) }) {
            is ApiResult.Failure -> detailResult
            is ApiResult.Success -> runCatching {
                detailResult.data.toChatUserInfo(userId = userId)
            }.fold(
                onSuccess = { ApiResult.Success(it) },
                onFailure = { ApiResult.Failure(ApiError.CloseClicked) },
            )
        }

    companion object {
        private const val minSupportedVersion = 120100
    }
}
