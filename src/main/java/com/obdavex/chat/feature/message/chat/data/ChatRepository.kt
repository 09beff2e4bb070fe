package com.obdavex.chat.feature.message.chat.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.chat.remote.ChatApi
import app.chat.remote.ChatLoveAssistantReplyRequestDto
import chatapi.extractText
import chatapi.unwrapSource
import chat.AssistantSuggestions
import chatmodel.ChatAssistantSuggestionState
import chat.ChatGift
import chat.ChatLoveAssistantCallSuggestion
import chat.ChatLoveAssistantCandidate
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.call.domain.CallType
import immodel.ChatEvent
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.ImUserPresenceEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

@Singleton
class ChatRepository @Inject constructor(
    private val api: ChatApi,
    private val executor: ApiCallExecutor,
    private val imSdk: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
    paymentGateway: PaymentOrderService
) {
    private val mutex = Mutex()

    private var cachedItems: List<ChatGift> = emptyList()

    /**
     * The destroy-time update result is mapped to Unit because only success or failure matters
     * here.
     */
    private val paymentOperations = ChatPaymentOperations(
        paymentGateway
    ) { messageId, destroyAtMillis ->
        imSdk.messageManager.updateDestroyTime(messageId, destroyAtMillis).map { }
    }

    // ---------- IM Flow ----------

    val messageFlow: StateFlow<ConnectionState> = imSdk.connectionState
    val assistState : Flow<ImUserPresenceEvent> = imSdk.conversationManager.userPresenceEvents()
    val firstStateFlow : Flow<ImMessage> = imSdk.messageManager.firstStateMessages()
    val chatStateFlow : Flow<ImMessage> = imSdk.messageManager.chatStateMessages()
    val conversationFlow: Flow<ImMessage> = imSdk.messageManager.conversationMessages()
    val alertFlow : Flow<Unit> = imSdk.messageManager.alertEvents()
    val eventFlow : Flow<ChatEvent> = imSdk.messageManager.chatEvents()

    suspend fun loadLoveAssistantReplySuggestions(
        request: ChatLoveAssistantReplyRequestDto
    ): ApiResult<ChatAssistantSuggestionState> {
        return when (val result = executor.executeRawResponse { api.getLoveAssistantReplySuggestions(request) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                // versionCode carries the server status here, and 10000 means success.
                if (response.versionCode != SUCCESS_CODE) {
                    return when (response.versionCode) {
                        // Both codes map to a successful CallVipRequired state rather than a
                        // failure, so callers show the VIP prompt instead of an error. Any other
                        // non-success code becomes a failure carrying the server code and message.
                        ERROR_CODE_VIP_REQUIRED,
                        ERROR_CODE_ALREADY_TRANSLATED -> ApiResult.Success(
                            ChatAssistantSuggestionState.CallVipRequired
                        )
                        else -> ApiResult.Failure(
                            ApiError.Failure(
                                code = response.versionCode,
                                message = response.versionName
                            )
                        )
                    }
                }
                // A missing payload or one that cannot be unwrapped is reported as CloseClicked,
                // even though the status code was success.
                val data = response.mapValue ?: return ApiResult.Failure(ApiError.CloseClicked)
                val unwrapped = data.unwrapSource() ?: return ApiResult.Failure(ApiError.CloseClicked)
                ApiResult.Success(
                    ChatAssistantSuggestionState.Available(
                        unwrapped.run {
                            // Missing uiLabels yields empty labels rather than null. A non-blank
                            // UI call timing takes precedence over the top-level value, while the
                            // top-level call suggestion takes precedence over the one in uiLabels.
                            AssistantSuggestions(
                                stageLabel = uiLabels?.stageLabelValue.orEmpty(),
                                temperatureLabel = uiLabels?.temperatureLabelValue.orEmpty(),
                                nextStepLabel = uiLabels?.nextStepLabelValue.orEmpty(),
                                callTiming = uiLabels?.callTimingLabelValue
                                    .takeUnless { it.isNullOrBlank() }
                                    ?: callTiming.orEmpty(),
                                callSuggestion = (callSuggestion ?: uiLabels?.callSuggestionValue)?.let { suggestion ->
                                    val type = when (suggestion.callTypeValue.orEmpty().ifBlank {
                                        // callTypeValue wins, and typeValue is only consulted when
                                        // it is blank. Matching is case-insensitive, and both
                                        // numeric and word forms are accepted.
                                        suggestion.typeValue.orEmpty()
                                    }.lowercase()) {
                                        "1", "audio", "voice" -> CallType.Voice
                                        "2", "video" -> CallType.Video
                                        else -> {
                                            // An unrecognised or blank type drops the whole call
                                            // suggestion. The other fields are never used without
                                            // a call type.
                                            null
                                        }
                                    } ?: return@let null

                                    ChatLoveAssistantCallSuggestion(
                                        callType = type,
                                        title = suggestion.titleValue.orEmpty(),
                                        timing = suggestion.timingTextValue.orEmpty().ifBlank {
                                            // Falls back to the raw timing only when the display
                                            // text is blank; the description falls back to the
                                            // reason the same way.
                                            suggestion.timingValue.orEmpty()
                                        },
                                        description = suggestion.descriptionValue.orEmpty().ifBlank {
                                            suggestion.reasonValue.orEmpty()
                                        }
                                    )
                                },
                                strategy = extractText(),
                                runId = runIdValue,
                                anchorMessageId = anchorMessageIdValue,
                                anchorGroupHash = anchorGroupHashValue,
                                candidates = candidates.mapNotNull { candidate ->
                                    val text = listOf(
                                        candidate.textValue,
                                        candidate.contentValue,
                                        candidate.messageValue
                                    ).firstOrNull { it.isNullOrBlank().not() }.orEmpty()
                                    // The first non-blank of text, content and message is used. A
                                    // candidate with all three blank is dropped, so the list can
                                    // come back empty.
                                    if (text.isBlank()) {
                                        null
                                    } else {
                                        // Score examples: "0.85" gives 85 and is kept, "0.7" gives
                                        // 70 and becomes null, "92" stays 92, and "1" counts as a
                                        // fraction and gives 100. Unparseable text gives null.
                                        ChatLoveAssistantCandidate(
                                            index = candidate.indexValue,
                                            style = candidate.styleValue.orEmpty(),
                                            label = candidate.labelValue.orEmpty(),
                                            text = text,
                                            // Scores up to 1 are fractions: scale to percent, keep only 80 and above
                                            score = candidate.replyRankScoreValue.toDoubleOrNull()
                                                ?.let { if (it <= 1) it * 100 else it }
                                                ?.let(Double::toInt)
                                                ?.takeIf { it >= 80 },
                                            feedbackDisabled = candidate.feedbackDisabledValue
                                        )
                                    }
                                }
                            )
                        }
                    )
                )
            }
        }
    }

    companion object {
        private const val SUCCESS_CODE = 10000
        private const val ERROR_CODE_VIP_REQUIRED = 120101
        private const val ERROR_CODE_ALREADY_TRANSLATED = 120100
        private const val ERROR_CODE_NOT_VIP = 120100
    }
}
