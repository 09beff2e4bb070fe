package com.obdavex.chat.feature.message.chat.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import chat.ChatGift
import chat.PurchaseState
import chat.TextGenerationResult
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import javax.inject.Singleton
import app.chat.im.ChatTarget.C2cTarget
import app.chat.im.Conversation
import im.ImMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import app.chat.remote.ChatApi
import app.chat.remote.ChatLoveAssistantInputRequestDto
import remote.unwrapSource

@Singleton
internal class ChatRepository(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
) {
    private val mutex = Mutex()
    private var cachedItems: List<ChatGift> = emptyList()
    private val paymentOperations = ChatPaymentOperations(
        chatApi = chatApi,
        apiCallExecutor = apiCallExecutor,
    )

    fun observeMessages(target: C2cTarget, limit: Int): Flow<List<ImMessage>> {
        return imClient.getMessageManager().observeMessages(target, limit)
    }

    fun observeConversations(): Flow<List<Conversation>> {
        return imClient.getConversationManager().getAllConversations()
    }

    suspend fun markConversationAsRead(target: C2cTarget): ApiResult<Unit> {
        val result = imClient.getMessageManager().markAsRead(target)
        return if (result.isSuccess) {
            ApiResult.Success(Unit)
        } else {
            // Any read-mark failure is reported as Cancelled and keeps the cause, which may be
            // null.
            ApiResult.Failure(ApiError.Cancelled(result.exceptionOrNull()))
        }
    }

    suspend fun recordChatAssistOpeningSent(userId: String, content: String): ApiResult<Unit> {
        // Only success matters to callers, so the response body is dropped.
        return when (val result = apiCallExecutor.execute {
            chatApi.recordChatAssistOpeningSent(userId, content)
        }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    suspend fun optimizeLoveAssistantInput(
        request: ChatLoveAssistantInputRequestDto,
    ): ApiResult<TextGenerationResult> {
        return when (
            val result = apiCallExecutor.executeRawResponse {
                chatApi.optimizeLoveAssistantInput(request)
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                when (response.code) {
                    // Both codes count as a success that asks for VIP, not as an error, so callers
                    // can prompt an upgrade instead of showing a failure.
                    ERROR_CODE_FALLBACK,
                    120_101,
                    -> ApiResult.Success(TextGenerationResult.VipRequired)
                    // A success code without a readable map is a failure, never an empty result.
                    10000 -> {
                        val source = response.map?.let { unwrapSource(it) }
                        if (source == null) {
                            ApiResult.Failure(ApiError.CloseClicked)
                        } else {
                            ApiResult.Success(
                                TextGenerationResult.Completed(
                                    afterText = source.afterText().orEmpty(),
                                    toast = source.toast()
                                        ?.takeIf { it.isNotBlank() },
                                )
                            )
                        }
                    }
                    else -> ApiResult.Failure(
                        ApiError.Failure(
                            businessCode = response.code,
                            businessMessage = response.error,
                        )
                    )
                }
            }
        }
    }

    suspend fun sendGiftPayment(
        userId: String,
        giftId: String,
        count: Int,
        paymentSource: PaymentSource,
    ): ApiResult<PurchaseState> {
        // Blank ids or a count of zero or less fail here without any network call.
        if (userId.isBlank() || giftId.isBlank() || count <= 0) {
            return ApiResult.Failure(ApiError.CloseClicked)
        }
        // An idle source becomes a chat-gift entry scoped to this user, so every purchase carries
        // a source.
        val resolvedSource = if (paymentSource == PaymentSource.Idle) {
            PaymentSource.EntryPaymentSource(
                entryCode = PaymentEntryCode.CHAT_GIFT,
                sceneId = userId,
            )
        } else {
            paymentSource
        }
        return paymentOperations.purchaseGift(
            userId = userId,
            giftId = giftId,
            count = count,
            paymentSource = resolvedSource,
        )
    }

    private companion object {
        const val ERROR_CODE_PRODUCT_NOT_COMPLETED: Int = 120_100
        const val ERROR_CODE_FALLBACK: Int = 120_100
    }
}
