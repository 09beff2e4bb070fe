package com.obdavex.chat.feature.message.chat.data

import chat.ChatGift
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.chat.domain.ChatTranslationUpdateOutcome
import dto.ChatTranslationUpdateResponseDto
import im.ChatEvent
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.LoveAssistantTag
import im.MessageState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import app.chat.remote.ChatApi
import app.chat.remote.ChatLoveAssistantAnalyzeRequestDto
import remote.unwrapSource
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

/**
 * As a singleton, one ChatPaymentOperations, and so one messageFlow, is shared by every caller.
 */
@Singleton
class ChatRepository @Inject constructor(
  private val chatApi: ChatApi,
  private val apiCallExecutor: ApiCallExecutor,
  private val imClient: ImCoordinator,
  private val badgeRepository: MessageBadgeRepository,
) {
    private val mutex = Mutex()

    private var cachedItems: List<ChatGift> = emptyList()

    private val paymentOperations = ChatPaymentOperations(imClient, chatApi.normalizeChat11Payload()
)

    val messageFlow: StateFlow<MessageState?> = paymentOperations.messageState

    val assistState: Flow<ConnectionState> = imClient.connectionState

    val firstStateFlow: Flow<ImMessage> = imClient.incomingMessages

    val conversationFlow: Flow<ImMessage> = imClient.messagePresence

    val alertFlow: Flow<Unit> = imClient.openedMessageIdFlow

    val eventFlow: Flow<ChatEvent> = imClient.inboundEvents

    suspend fun acceptChatRequest(userId: String): ApiResult<Unit> {
        // The response body is dropped; a Failure is passed on unchanged.
        return when (
            val requestResult = apiCallExecutor.executeRaw(
                block = { chatApi.acceptChatRequest(userId) },
            )
        ) {
            is ApiResult.Failure -> requestResult
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    suspend fun updateTranslationLanguage(language: String): ApiResult<ChatTranslationUpdateOutcome> =

        updateTranslationSetting {
            chatApi.updateTranslationLanguage(
                language = language,
            )
        }

    suspend fun acceptPaidChatInvitation(userId: String): ApiResult<Unit> = when (
        val invitationAcceptResult = apiCallExecutor.executeRaw {
            chatApi.acceptPaidChatInvitation(userId)
        }
    ) {
        is ApiResult.Failure -> invitationAcceptResult
        is ApiResult.Success -> ApiResult.Success(Unit)

    }

    // 10000 means the setting was saved; 120101 means the translation feature needs VIP.
    private suspend fun updateTranslationSetting(
        block: suspend () -> ChatTranslationUpdateResponseDto,
    ): ApiResult<ChatTranslationUpdateOutcome> = when (
        val responseResult = apiCallExecutor.executeRawResponse(block)
    ) {
        is ApiResult.Failure -> responseResult

        is ApiResult.Success -> when (responseResult.value.code) {
            10000 -> ApiResult.Success(ChatTranslationUpdateOutcome.Updated)
            // VIP-required is a Success, so callers must branch on the outcome, not only on
            // success or failure.
            120101 -> ApiResult.Success(
                ChatTranslationUpdateOutcome.VipRequired,
            )

            else -> ApiResult.Failure(
                ApiError.Failure(
                    responseResult.value.code,
                    responseResult.value.message,
                )
            )
        }
    }

    suspend fun analyzeMessage(
        request: ChatLoveAssistantAnalyzeRequestDto,
    ): ApiResult<LoveAssistantTag> {
        val responseResult = apiCallExecutor.executeRawResponse {
            chatApi.analyzeMessage(request)
        }
        val response = when (responseResult) {
            is ApiResult.Failure -> return responseResult
            is ApiResult.Success -> responseResult.value
        }
        // Any code other than 10000 is a failure, even when the call itself succeeded, and it
        // carries the server's code and error text.
        if (response.code != 10000) {
            return ApiResult.Failure(ApiError.Failure(response.code, response.error))
        }
        // A response without a payload is reported as ApiError.CloseClicked instead of an empty
        // tag.
        val source = response.mapValue?.unwrapSource()
            ?: return ApiResult.Failure(ApiError.CloseClicked)
        val tag = source.tag
        // Values from the tag win; blank tag texts fall back to the source's own fields.
        val sourceLanguage = tag?.sourceLanguageValue() ?: ""
        val recognizedText = tag?.recognizedTextValue() ?: ""
        // A flag comes from the tag only when the tag and that flag are non-null. A tag
        // sourceLanguage of "" or "  " falls back to source.sourceLanguage().
        return ApiResult.Success(
            LoveAssistantTag(
                shouldGenerateReplies = tag?.isShouldGenerateReplies
                    ?: source.shouldGenerateReplies(),
                shouldShowExplanation = tag?.shouldShowExplanationOrNull()
                    ?: source.shouldShowExplanation(),
                isNoise = tag?.isNoise ?: source.isNoise(),
                sourceLanguage = if (sourceLanguage.isBlank()) source.sourceLanguage() else sourceLanguage,
                recognizedText = if (recognizedText.isBlank()) source.recognizedText() else recognizedText,
            )
        )
    }

}
