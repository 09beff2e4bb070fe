package com.obdavex.chat.feature.message.chat.data

import chat.ChatGift
import chat.ConfirmationState
import chat.TextGenerationState
import chat.UnlockState
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.ImUserPresenceEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import app.chat.remote.ChatApi
import app.chat.remote.ChatLoveAssistantExplainRequestDto
import remote.pickName
import remote.unwrapSource
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

@Singleton
class ChatRepository @Inject constructor(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
    private val paymentOperations: ChatPaymentOperations,
) {
    private val mutex = Mutex()
    private var gifts: List<ChatGift> = emptyList()

    /**
     * These flows are exposed as-is from imClient; this class adds no buffering or filtering.
     */
    val connectionState: StateFlow<ConnectionState> = imClient.connectionState
    val userPresenceEvents: SharedFlow<ImUserPresenceEvent> = imClient.userPresenceEvents
    val newMessages: SharedFlow<ImMessage> = imClient.newMessages
    val updatedMessages: SharedFlow<ImMessage> = imClient.updatedMessages
    val revokedMessages: SharedFlow<ImMessage> = imClient.revokedMessages
    val conversationRefreshEvents: SharedFlow<Unit> = imClient.conversationRefreshEvents
    val conversationChanges: SharedFlow<ChatTarget> = imClient.conversationChanges

    suspend fun queryConversation(imMessage: ImMessage, mediaId: String): ApiResult<UnlockState> {
        return paymentOperations.chargePaidMedia(imMessage, mediaId)
    }
    suspend fun fetchChatDetail(imMessage: ImMessage): ApiResult<ConfirmationState> {
        return paymentOperations.createPaidMediaOrder(imMessage)
    }
    suspend fun claimVideoCallGuide(userId: String, milestone: Int): ApiResult<Boolean> {
        val result = apiCallExecutor.executeRawResponse { chatApi.claimVideoCallGuide(userId, milestone) }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                // Success(false) rather than Failure whenever the call itself worked but the
                // envelope code differs from SUCCESS_CODE or dataValue is missing or unsuccessful;
                // only transport-level failures come back as Failure.
                ApiResult.Success(response.versionCode == SUCCESS_CODE && response.dataValue?.isSuccess == true)
            }
        }
    }
    suspend fun closeChat(userId: String, relationshipId: String): ApiResult<Unit> {
        // The server close runs first. If it fails, the local IM conversation is left open, so
        // both sides stay consistent.
        val result = apiCallExecutor.executeRaw { chatApi.closeChat(relationshipId) }
        when (result) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> {}
        }
        // The IM target is built from userId, while the server call above uses relationshipId
        // only.
        return imClient.conversationManager.closeConversation(ChatTarget.C2c(userId)).fold(
            onSuccess = {
                badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                ApiResult.Success(Unit)
            },
            onFailure = { ApiResult.Failure(ApiError.Unknown(it)) },
        )
    }
    suspend fun explainLoveAssistantMessage(request: ChatLoveAssistantExplainRequestDto): ApiResult<TextGenerationState> {
        val result = apiCallExecutor.executeRawResponse { chatApi.explainLoveAssistantMessage(request) }
        val response = when (result) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> result.data
        }
        when (response.code) {
            SUCCESS_CODE -> {}
            // These codes are reported as a state rather than as an error.
            LOVE_ASSISTANT_UNAVAILABLE_CODE, LOVE_ASSISTANT_CLOSED_CODE ->
                return ApiResult.Success(TextGenerationState.Unavailable)
            else -> return ApiResult.Failure(ApiError.Server(response.code, response.message))
        }
        // A null payload, or a name that is empty or only whitespace, counts as EmptyData even
        // though the code was SUCCESS_CODE.
        val explanation = response.data?.unwrapSource()?.pickName()?.takeIf { it.isNotBlank() }
            ?: return ApiResult.Failure(ApiError.EmptyData)
        return ApiResult.Success(TextGenerationState.Generated(explanation))
    }

    private companion object {
        const val SUCCESS_CODE = 10000
        const val LOVE_ASSISTANT_CLOSED_CODE = 120101
        const val LOVE_ASSISTANT_UNAVAILABLE_CODE = 120100
        const val FEATURE_UNAVAILABLE_CODE = 120100
    }
}
