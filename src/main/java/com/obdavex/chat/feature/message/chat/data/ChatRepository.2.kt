package com.obdavex.chat.feature.message.chat.data

import chat.CardItem
import chat.ChatGift
import chat.ChatTranslationSettings
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.ImUserPresenceEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import app.chat.remote.ChatApi
import remote.selectLocale
import remote.toCardItem
import remote.toTranslationSettings
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

class ChatRepository(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
) {
    private val mutex = Mutex()
    private var cachedItems: List<ChatGift> = emptyList()
    private val paymentOperations =
        ChatPaymentOperations(
            chatApi = chatApi,
            apiCallExecutor = apiCallExecutor,
            cachedItems = { cachedItems },
        )
    val messageFlow: StateFlow<ConnectionState> = imClient.connectionState
    val assistState: SharedFlow<ImUserPresenceEvent> = imClient.assistState
    val firstStateFlow: SharedFlow<ImMessage> = imClient.firstStateFlow
    val chatStateFlow: SharedFlow<ImMessage> = imClient.chatStateFlow
    val conversationFlow: SharedFlow<ImMessage> = imClient.conversationFlow
    val alertFlow: SharedFlow<Unit> = imClient.alertFlow
    val eventFlow: SharedFlow<ChatTarget> = imClient.eventFlow

    suspend fun loadRedBeanBalance(): ApiResult<Int> {
        return when (val request = apiCallExecutor.execute { chatApi.redBeanBalance() }) {
            is ApiResult.Failure -> request
            is ApiResult.Success -> {
                val balance = request.data.map
                if (balance != null) {
                    // Negative balances are reported as zero, e.g. -5 becomes 0.
                    ApiResult.Success(balance.redBeans.coerceAtLeast(0))
                } else {
                    // A successful call whose body lacks the balance is still reported as a
                    // failure.
                    ApiResult.Failure(ApiError.CloseClicked)
                }
            }
        }
    }

    suspend fun loadTranslationSettings(): ApiResult<ChatTranslationSettings> {
        return when (val request = apiCallExecutor.execute { chatApi.translationSettings() }) {
            is ApiResult.Failure -> request
            is ApiResult.Success ->
                runCatching { request.data.toTranslationSettings() }.fold(
                    onSuccess = { ApiResult.Success(it) },
                    onFailure = { ApiResult.Failure(ApiError.CloseClicked) },
                )
        }
    }

    suspend fun loadTriviaQuestion(askId: String, languageTag: String): ApiResult<CardItem> {
        return when (val request = apiCallExecutor.execute { chatApi.triviaInfo(askId = askId) }) {
            is ApiResult.Failure -> request
            is ApiResult.Success -> {
                val envelope = request.data
                val question = envelope.data
                val cardItem =
                    if (question != null) {
                        // Translation entries are optional and passed as null when the envelope
                        // has no map.
                        selectLocale(
                            payload = question,
                            languageTag = languageTag,
                            translationEntries = envelope.map?.langUserAskItems,
                        )
                    } else {
                        null
                    }
                // A missing question and a failed locale selection both end in the same failure.
                if (cardItem != null) {
                    ApiResult.Success(cardItem)
                } else {
                    ApiResult.Failure(ApiError.CloseClicked)
                }
            }
        }
    }

    suspend fun loadTriviaQuestions(languageTag: String): ApiResult<List<CardItem>> {
        return when (val request = apiCallExecutor.execute { chatApi.triviaList() }) {
            is ApiResult.Failure -> request
            is ApiResult.Success ->
                ApiResult.Success(
                    request.data.data.orEmpty().mapNotNull { item -> item.toCardItem(languageTag) },
                )
        }
    }

    companion object {
        private const val minSupportedVersion = 120100
        private const val ERROR_CODE_FALLBACK = 120100
    }
}
