package com.obdavex.chat.feature.message.chat.data

import di.AppSingleton
import app.chat.im.ChatTarget
import app.chat.im.LoveAssistantTag
import app.chat.remote.ChatApi
import app.chat.remote.ChatLoveAssistantReplyOutcomeRequestDto
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import chat.ListMerger
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope

@AppSingleton
class ChatRepository(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
) {
    // After the server accepts the rejection, the C2C conversation is closed and the badge refreshed.
    suspend fun rejectChatRequest(
        userId: String,
        relationshipId: String,
        rejectReasons: List<String>,
        otherReason: String
    ): ApiResult<Unit> {
        val apiResult = apiCallExecutor.execute {
            // Reasons are sent as one comma-joined string, for example ["a", "b"] becomes "a,b".
            chatApi.rejectChatRequest(
                userId,
                relationshipId,
                rejectReasons.joinToString(","),
                otherReason
            )
        }
        // A server failure is returned unchanged, and the conversation is closed only after the
        // server accepts, so a failed request leaves the chat open.
        return when (apiResult) {
            is ApiResult.Failure -> apiResult
            is ApiResult.Success -> {
                val closeResult =
                    imClient.conversationManager.closeConversation(ChatTarget.C2cTarget(userId))
                // A failed close is reported as ApiError.Cancelled wrapping the throwable, even
                // though the server has already accepted the rejection. The badge refresh runs
                // only when the close succeeds.
                closeResult.fold(
                    onSuccess = {
                        badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                        ApiResult.Success(Unit)
                    },
                    onFailure = { throwable ->
                        ApiResult.Failure(ApiError.Cancelled(throwable))
                    }
                )
            }
        }
    }

    suspend fun reportBeautyEnabled(enabled: Boolean): ApiResult<Unit> {
        // The response body is dropped, so callers see only success or the unchanged failure.
        return when (
            val apiResult = apiCallExecutor.execute {
                // The API takes the flag as an integer: 1 when enabled, 0 when disabled.
                chatApi.reportBeautyEnabled(if (enabled) 1 else 0)
            }
        ) {
            is ApiResult.Failure -> apiResult
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    suspend fun reportLoveAssistantReplyOutcome(
        request: ChatLoveAssistantReplyOutcomeRequestDto,
    ): ApiResult<Unit> {
        return when (
            val apiResult = apiCallExecutor.execute {
                chatApi.reportLoveAssistantReplyOutcome(request)
            }
        ) {
            is ApiResult.Failure -> apiResult
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    suspend fun requestMessagePaymentVoucher(requestScene: String): ApiResult<ListMerger> {
        return paymentOperations.requestMessagePaymentVoucher(requestScene)
    }

    fun refreshIm() {
        imClient.reset()
    }

    suspend fun saveLoveAssistantTag(
        messageId: String,
        tag: LoveAssistantTag,
    ): ApiResult<Unit> {
        val result = imClient.messageManager.saveLoveAssistantTag(
            messageId = messageId,
            tag = tag,
        )
        // IM failures are mapped to ApiError.Cancelled, so callers handle a single ApiResult type.
        return result.fold(
            onSuccess = { ApiResult.Success(Unit) },
            onFailure = { throwable -> ApiResult.Failure(ApiError.Cancelled(throwable)) },
        )
    }

    companion object {
        private const val minSupportedVersion = 120100
        private const val ERROR_CODE_FALLBACK = minSupportedVersion
    }
}
