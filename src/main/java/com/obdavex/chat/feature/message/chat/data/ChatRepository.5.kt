package com.obdavex.chat.feature.message.chat.data

import chat.TranslationState
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.chat.domain.ChatTranslationUpdateOutcome
import dagger.Provides
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import im.ImMessage
import app.chat.im.ImMessagePage
import app.chat.im.ImUserPresenceEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.chat.remote.ChatApi
import app.chat.remote.ChatMessageTranslationRequestDto
import remote.pickDisplayName
import remote.pickLabel
import remote.unwrapParent
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

@Provides
class ChatRepository(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator
) {
    private val messageFlow: Flow<ImMessage> = imClient.onReceiveNewMessage()
    private val readReceiptFlow: Flow<Unit> = imClient.onDealLocalMessage()
    private val assistantPresenceFlow: Flow<ImUserPresenceEvent> = imClient.getAssistantPresenceEventsFlow()
    private val connectionStateFlow: StateFlow<ConnectionState> = imClient.connectionState()

    suspend fun syncHistory(
        target: ChatTarget.C2cTarget,
        count: Int,
        beforeMessage: ImMessage?
    ): ApiResult<ImMessagePage> {
        // Any failure from the history fetch becomes ApiError.Unexpected, keeping the original
        // throwable.
        return imClient.messageManager.fetchHistory(target, count, beforeMessage)
            .fold(
                onSuccess = { page -> ApiResult.Success(page) },
                onFailure = { error -> ApiResult.Failure(ApiError.Unexpected(error)) }
            )
    }
    suspend fun translateMessage(
        request: ChatMessageTranslationRequestDto
    ): ApiResult<TranslationState> {
        return when (val result = apiCallExecutor.executeRawResponse {
            chatApi.translateMessage(request)
        }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data

                // Only code 10000 is read as carrying translation data, and every path in this
                // block returns, so the later `when` sees only the other codes.
                if (response.error == 10000) {
                    // A missing map, or a map with blank display text, both end as a CloseClicked
                    // failure rather than a success.
                    val data = response.map?.unwrapParent()
                        ?: return ApiResult.Failure(ApiError.CloseClicked)

                    val publicTranslatedText = data.pickDisplayName()

                    return when {
                        // Either "no need" flag wins over any translated text in the same
                        // response, so the order of these branches matters.
                        data.noNeedTranslate == true || data.noNeedTranslation == true -> {
                            ApiResult.Success(TranslationState.NotNeeded)
                        }
                        publicTranslatedText.isNotBlank() -> {
                            ApiResult.Success(
                                TranslationState.Translated(
                                    text = publicTranslatedText,
                                    serverType = data.pickLabel()
                                )
                            )
                        }

                        else -> ApiResult.Failure(ApiError.CloseClicked)
                    }
                }

                when (response.error) {
                    // These two codes come back as a successful TranslationVipRequired state, not
                    // a failure, so callers don't handle them as errors.
                    ERROR_CODE_FALLBACK, ALREADY_TRANSLATED_CODE -> {
                        ApiResult.Success(TranslationState.TranslationVipRequired)
                    }
                    else -> {
                        // The response's `code` field is passed on as the error message, alongside
                        // the numeric error.
                        ApiResult.Failure(
                            ApiError.Failure(
                                code = response.error,
                                message = response.code
                            )
                        )
                    }
                }
            }
        }
    }

    suspend fun saveMessageTranslation(
        messageId: String,
        text: String,
        language: String
    ): ApiResult<Unit> {
        val session = imClient.messageManager
        return session.saveTranslation(
            messageId = messageId,
            text = text,
            language = language
        ).fold(
            onSuccess = { ApiResult.Success(Unit) },
            onFailure = { error -> ApiResult.Failure(ApiError.Unexpected(error)) }
        )
    }

    /**
     * All three settings updates share one executeTranslationUpdate path, so their results map the
     * same way.
     */
    suspend fun updatePrimaryLanguage(language: String): ApiResult<ChatTranslationUpdateOutcome> {
        return executeTranslationUpdate {
            chatApi.updatePrimaryLanguage(language = language)
        }
    }

    suspend fun updateAutomaticTextTranslation(enabled: Boolean): ApiResult<ChatTranslationUpdateOutcome> {
        return executeTranslationUpdate {
            chatApi.updateAutomaticTextTranslation(enabled = enabled.toInt())
        }
    }

    suspend fun updateAutomaticVoiceTranslation(enabled: Boolean): ApiResult<ChatTranslationUpdateOutcome> {
        return executeTranslationUpdate {
            chatApi.updateAutomaticVoiceTranslation(enabled = enabled.toInt())
        }
    }

    /**
     * The API takes these flags as 1 for true and 0 for false.
     */
    private fun Boolean.toInt(): Int = if (this) 1 else 0

    companion object {
        const val minSupportedVersion = 120100
        private const val ERROR_CODE_FALLBACK = 120100
        private const val ALREADY_TRANSLATED_CODE = 120101
    }
}
