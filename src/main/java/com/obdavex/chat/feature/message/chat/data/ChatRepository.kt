/*
 * Wraps the chat backend API and the IM coordinator behind one repository, so callers receive
 * every outcome as an ApiResult. Each backend call runs through the injected executor. Methods
 * that read the raw response envelope compare its code with SUCCESS_CODE, turn the 120100 and
 * 120101 codes into VipRequired states where they choose to, and report missing or unreadable
 * payloads as ApiError.InvalidResponse. IM operations return Kotlin Result values, which are
 * folded into ApiResult with failures wrapped in ApiError.Unknown. Gift and paid-media purchases
 * are handed to a ChatPaymentOperations instance, and the gift catalogue is cached in memory
 * behind a mutex.
 */
package com.obdavex.chat.feature.message.chat.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.chat.remote.ChatApi
import app.chat.remote.ChatLoveAssistantReplyRequestDto
import app.chat.remote.extractText
import app.chat.remote.unwrapNested as unwrapSource
import chat.ChatLoveAssistantSuggestions
import chat.CallSuggestionState
import chat.ChatGift
import chat.ChatLoveAssistantCallSuggestion
import chat.ChatLoveAssistantCandidate
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.call.domain.CallType
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.ImUserPresenceEvent
import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ImMessagePage
import app.chat.im.LoveAssistantTag
import app.chat.remote.ChatLoveAssistantAnalyzeRequestDto
import app.chat.remote.ChatLoveAssistantExplainRequestDto
import app.chat.remote.ChatLoveAssistantInputRequestDto
import app.chat.remote.ChatLoveAssistantReplyOutcomeRequestDto
import app.chat.remote.ChatMessageTranslationRequestDto
import app.chat.remote.pickDisplayName
import app.chat.remote.pickLabel
import app.chat.remote.pickName
import app.chat.remote.selectLocale
import app.chat.remote.toChatUserInfo
import app.chat.remote.toEntries
import app.chat.remote.toTranslationSettings
import app.chat.remote.unwrapNested as unwrapParent
import chat.CardItem
import chat.ChatAssistSuggestions
import chat.ChatProfile
import chat.ChatTranslationSettings
import chat.ConfirmationState
import chat.MessagePaymentVoucher
import chat.PurchaseState
import chat.TextGenerationResult
import chat.TextGenerationState
import chat.TranslationState
import chat.UnlockState
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import com.obdavex.chat.feature.message.chat.domain.ChatTranslationUpdateOutcome
import dto.ChatTranslationUpdateResponseDto
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Scoped as a singleton, so every caller that receives this injected instance shares the same gift
 * cache and the same mutex.
 */
@Singleton
class ChatRepository @Inject constructor(
    private val api: ChatApi,
    private val executor: ApiCallExecutor,
    private val imSdk: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
    paymentGateway: PaymentOrderService
) {
    /**
     * Taken only by loadChatGifts, so concurrent gift loads run one after another and the cache is
     * always read and written under the same lock.
     */
    private val mutex = Mutex()

    /**
     * Holds the last non-empty gift list. An empty list means nothing is cached yet, so
     * loadChatGifts goes to the network even when forceRefresh is false.
     */
    private var cachedItems: List<ChatGift> = emptyList()

    /**
     * The lambda lets the payment code change a message's destroy time through the IM message
     * manager. The .map { } drops the success value, so only Unit or the failure is passed back.
     */
    private val paymentOperations = ChatPaymentOperations(
        paymentGateway
    ) { messageId, destroyAtMillis ->
        imSdk.messageManager.updateDestroyTime(messageId, destroyAtMillis).map { }
    }

    // ---------- IM Flow ----------

    val messageFlow: StateFlow<ConnectionState> = imSdk.connectionState
    val assistState : Flow<ImUserPresenceEvent> = imSdk.conversationManager.userPresenceEvents
    /**
     * These properties are evaluated once, when the repository is constructed, so every collector
     * uses the flow objects the message manager returned at that moment.
     */
    val firstStateFlow : Flow<ImMessage> = imSdk.messageManager.firstStateMessages()
    val chatStateFlow : Flow<ImMessage> = imSdk.messageManager.chatStateMessages()
    val conversationFlow: Flow<ImMessage> = imSdk.messageManager.conversationMessages()
    val alertFlow : Flow<Unit> = imSdk.messageManager.alertEvents()
    val eventFlow : Flow<ChatTarget> = imSdk.messageManager.chatEvents()
    /**
     * Same StateFlow as messageFlow, since both read imSdk.connectionState.
     */
    val connectionState: StateFlow<ConnectionState> = imSdk.connectionState

    /**
     * Requests reply suggestions. A non-success code of 120101 or 120100 becomes a successful
     * CallSuggestionState.VipRequired. Any other non-success code becomes ApiError.Failure with
     * the server's code and error. A success code with a payload that unwraps becomes
     * CallSuggestionState.Available, built from the unwrapped fields.
     */
    suspend fun loadLoveAssistantReplySuggestions(
        request: ChatLoveAssistantReplyRequestDto
    ): ApiResult<CallSuggestionState> {
        return when (val result = executor.executeRawResponse { api.getLoveAssistantReplySuggestions(request) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                if (response.code != SUCCESS_CODE) {
                    return when (response.code) {
                        ERROR_CODE_VIP_REQUIRED,
                        ERROR_CODE_ALREADY_TRANSLATED -> ApiResult.Success(
                            CallSuggestionState.VipRequired
                        )
                        else -> ApiResult.Failure(
                            ApiError.Failure(
                                code = response.code,
                                message = response.error
                            )
                        )
                    }
                }
                // A missing payload or one that cannot be unwrapped is reported as InvalidResponse,
                // even though the status code was success.
                val data = response.map ?: return ApiResult.Failure(ApiError.InvalidResponse)
                val unwrapped = data.unwrapSource() ?: return ApiResult.Failure(ApiError.InvalidResponse)
                ApiResult.Success(
                    CallSuggestionState.Available(
                        unwrapped.run {
                            // The stage, temperature and next-step texts come only from uiLabels
                            // and default to "". callTiming prefers a non-blank label and
                            // otherwise uses the payload's own callTiming. For example, a blank
                            // callTimingLabel with callTiming "tonight" gives "tonight".
                            ChatLoveAssistantSuggestions(
                                stage = uiLabels?.stageLabel.orEmpty(),
                                temperature = uiLabels?.temperatureLabel.orEmpty(),
                                nextStep = uiLabels?.nextStepLabel.orEmpty(),
                                callTiming = uiLabels?.callTimingLabel
                                    .takeUnless { it.isNullOrBlank() }
                                    ?: callTiming.orEmpty(),
                                callSuggestion = (callSuggestion ?: uiLabels?.callSuggestion)?.let { suggestion ->
                                    val type = when (suggestion.callType.orEmpty().ifBlank {
                                        // callType is used unless it is blank, in which case the
                                        // generic type field is used instead. The chosen value is
                                        // lower-cased, so "Video" and "VIDEO" both match the video
                                        // branch.
                                        suggestion.type.orEmpty()
                                    }.lowercase()) {
                                        "1", "audio", "voice" -> CallType.Voice
                                        "2", "video" -> CallType.Video
                                        else -> {
                                            // An unrecognised type such as "3" yields null, and
                                            // the elvis below then drops the whole call suggestion
                                            // rather than keeping it without a type.
                                            null
                                        }
                                    } ?: return@let null

                                    // A top-level callSuggestion wins over the one inside
                                    // uiLabels. Timing and description each fall back to a second
                                    // field when the first is null or blank.
                                    ChatLoveAssistantCallSuggestion(
                                        type = type,
                                        title = suggestion.title.orEmpty(),
                                        timing = suggestion.timingText.orEmpty().ifBlank {
                                            suggestion.timing.orEmpty()
                                        },
                                        description = suggestion.description.orEmpty().ifBlank {
                                            suggestion.reason.orEmpty()
                                        }
                                    )
                                },
                                strategy = extractText(),
                                runId = runId,
                                anchorMessageId = anchorMessageId,
                                anchorGroupHash = anchorGroupHash,
                                candidates = candidates.mapNotNull { candidate ->
                                    val text = listOf(
                                        candidate.text,
                                        candidate.content,
                                        candidate.message
                                    ).firstOrNull { it.isNullOrBlank().not() }.orEmpty()
                                    // The text is the first non-blank value of text, content and
                                    // message, checked in that order. A candidate whose three
                                    // fields are all null or blank is dropped from the list.
                                    if (text.isBlank()) {
                                        null
                                    } else {
                                        // Examples of the score rule: "0.85" gives 85 and is kept,
                                        // "0.795" gives 79.5, which truncates to 79 and is
                                        // dropped, "1" gives 100, "92" stays 92, and a non-numeric
                                        // score gives null.
                                        ChatLoveAssistantCandidate(
                                            index = candidate.index,
                                            style = candidate.style.orEmpty(),
                                            label = candidate.label.orEmpty(),
                                            text = text,
                                            // Scores up to 1 are fractions: scale to percent, keep only 80 and above
                                            scorePercent = candidate.replyRankScore.toDoubleOrNull()
                                                ?.let { if (it <= 1) it * 100 else it }
                                                ?.let(Double::toInt)
                                                ?.takeIf { it >= 80 },
                                            feedbackDisabled = candidate.feedbackDisabled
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

    /**
     * A balance below zero is clamped to 0, so callers never receive a negative count. A missing
     * map is reported as InvalidResponse.
     */
    suspend fun loadRedBeanBalance(): ApiResult<Int> {
        return when (val request = executor.executeRaw { api.redBeanBalance() }) {
            is ApiResult.Failure -> request
            is ApiResult.Success -> {
                val balance = request.data.map
                if (balance != null) {
                    ApiResult.Success(balance.redBeans.coerceAtLeast(0))
                } else {
                    ApiResult.Failure(ApiError.InvalidResponse)
                }
            }
        }
    }

    /**
     * Any exception thrown while converting the envelope into settings is caught here and reported
     * as InvalidResponse instead of propagating to the caller.
     */
    suspend fun loadTranslationSettings(): ApiResult<ChatTranslationSettings> {
        return when (val request = executor.executeRaw { api.translationSettings() }) {
            is ApiResult.Failure -> request
            is ApiResult.Success ->
                runCatching { request.data.toTranslationSettings() }.fold(
                    onSuccess = { ApiResult.Success(it) },
                    onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
                )
        }
    }

    /**
     * The envelope's langUserAsk, when present, is passed as a locale override to selectLocale. A
     * missing question and a null locale selection both end as InvalidResponse.
     */
    suspend fun loadTriviaQuestion(askId: String, languageTag: String): ApiResult<CardItem> {
        return when (val request = executor.executeRaw { api.triviaInfo(askId = askId) }) {
            is ApiResult.Failure -> request
            is ApiResult.Success -> {
                val envelope = request.data
                val question = envelope.data
                val cardItem =
                    if (question != null) {
                        question.selectLocale(
                            languageTag = languageTag,
                            localeOverride = envelope.map?.langUserAsk,
                        )
                    } else {
                        null
                    }
                if (cardItem != null) {
                    ApiResult.Success(cardItem)
                } else {
                    ApiResult.Failure(ApiError.InvalidResponse)
                }
            }
        }
    }

    /**
     * Items whose locale selection returns null are skipped. A missing data list yields Success
     * with an empty list rather than an error.
     */
    suspend fun loadTriviaQuestions(languageTag: String): ApiResult<List<CardItem>> {
        return when (val request = executor.executeRaw { api.triviaList() }) {
            is ApiResult.Failure -> request
            is ApiResult.Success ->
                ApiResult.Success(
                    request.data.data.orEmpty().mapNotNull { item -> item.selectLocale(languageTag) },
                )
        }
    }

    fun observeMessages(target: ChatTarget.C2cTarget, limit: Int): Flow<List<ImMessage>> {
        return imSdk.messageManager.observeMessages(target, limit)
    }

    fun observeConversations(): Flow<List<Conversation>> {
        return imSdk.conversationManager.conversations
    }

    /**
     * markAsRead reports through a Result, and only its success flag decides the outcome; the
     * success value itself is discarded.
     */
    suspend fun markConversationAsRead(target: ChatTarget.C2cTarget): ApiResult<Unit> {
        val result = imSdk.messageManager.markAsRead(target)
        return if (result.isSuccess) {
            ApiResult.Success(Unit)
        } else {
            // Any read-mark failure is reported as Unknown and keeps the cause, which may be
            // null.
            ApiResult.Failure(ApiError.Unknown(result.exceptionOrNull()))
        }
    }

    /**
     * Only success or failure matters here: the response body is dropped and Unit is returned.
     */
    suspend fun recordChatAssistOpeningSent(userId: String, content: String): ApiResult<Unit> {
        return when (val result = executor.execute {
            api.recordChatAssistOpeningSent(userId, content)
        }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * Codes 120100 and 120101 both become TextGenerationResult.VipRequired. A success code needs a
     * map that unwraps. A null afterText becomes "", and a blank or null toast becomes null, so
     * callers get no message to show.
     */
    suspend fun optimizeLoveAssistantInput(
        request: ChatLoveAssistantInputRequestDto,
    ): ApiResult<TextGenerationResult> {
        return when (
            val result = executor.executeRawResponse {
                api.optimizeLoveAssistantInput(request)
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                when (response.code) {
                    ERROR_CODE_FALLBACK,
                    120_101,
                    -> ApiResult.Success(TextGenerationResult.VipRequired)
                    SUCCESS_CODE -> {
                        val source = response.map?.unwrapSource()
                        if (source == null) {
                            ApiResult.Failure(ApiError.InvalidResponse)
                        } else {
                            ApiResult.Success(
                                TextGenerationResult.Completed(
                                    text = source.afterText.orEmpty(),
                                    message = source.toast
                                        ?.takeIf { it.isNotBlank() },
                                )
                            )
                        }
                    }
                    else -> ApiResult.Failure(
                        ApiError.Failure(
                            code = response.code,
                            message = response.error,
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
        // Blank ids, or a count of zero or less, are rejected before any payment work begins and
        // reported as InvalidResponse.
        if (userId.isBlank() || giftId.isBlank() || count <= 0) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        // An Idle source is replaced by a user entry tagged CHAT_GIFT with the recipient's id. Any
        // other source is passed through unchanged.
        val resolvedSource = if (paymentSource == PaymentSource.Idle) {
            PaymentSource.UserEntry(
                entryCode = PaymentEntryCode.CHAT_GIFT,
                relatedUserId = userId,
            )
        } else {
            paymentSource
        }
        return paymentOperations.purchaseGift(
            userId = userId,
            giftId = giftId,
            count = count,
            source = resolvedSource,
        )
    }

    // After the server accepts the rejection, the C2C conversation is closed and the badge refreshed.
    suspend fun rejectChatRequest(
        userId: String,
        relationshipId: String,
        rejectReasons: List<String>,
        otherReason: String
    ): ApiResult<Unit> {
        // Reasons are sent as one comma-joined string, so ["rude", "spam"] becomes "rude,spam" and
        // an empty list becomes "".
        val apiResult = executor.executeRaw {
            api.rejectChatRequest(
                userId,
                relationshipId,
                rejectReasons.joinToString(","),
                otherReason
            )
        }
        return when (apiResult) {
            is ApiResult.Failure -> apiResult
            is ApiResult.Success -> {
                val closeResult =
                    imSdk.conversationManager.closeConversation(ChatTarget.C2cTarget(userId))
                // A failed close is reported as ApiError.Unknown wrapping the throwable, even
                // though the server has already accepted the rejection. The badge refresh runs
                // only when the close succeeds.
                closeResult.fold(
                    onSuccess = {
                        badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                        ApiResult.Success(Unit)
                    },
                    onFailure = { throwable ->
                        ApiResult.Failure(ApiError.Unknown(throwable))
                    }
                )
            }
        }
    }

    suspend fun reportBeautyEnabled(enabled: Boolean): ApiResult<Unit> {
        return when (
            val apiResult = executor.execute {
                // The flag is sent to the API as 1 for enabled and 0 for disabled.
                api.reportBeautyEnabled(if (enabled) 1 else 0)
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
            val apiResult = executor.execute {
                api.reportLoveAssistantReplyOutcome(request)
            }
        ) {
            is ApiResult.Failure -> apiResult
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * Delegates to the payment operations, which build the voucher result; this repository adds no
     * mapping of its own.
     */
    suspend fun requestMessagePaymentVoucher(requestScene: String): ApiResult<MessagePaymentVoucher> {
        return paymentOperations.requestMessagePaymentVoucher(requestScene)
    }

    /**
     * Only the coordinator is reset; the gift cache held here stays as it is.
     */
    fun refreshIm() {
        imSdk.reset()
    }

    suspend fun saveLoveAssistantTag(
        messageId: String,
        tag: LoveAssistantTag,
    ): ApiResult<Unit> {
        val result = imSdk.messageManager.saveLoveAssistantTag(
            messageId = messageId,
            tag = tag,
        )
        // IM failures are mapped to ApiError.Unknown, so callers handle a single ApiResult type.
        return result.fold(
            onSuccess = { ApiResult.Success(Unit) },
            onFailure = { throwable -> ApiResult.Failure(ApiError.Unknown(throwable)) },
        )
    }

    suspend fun syncHistory(
        target: ChatTarget.C2cTarget,
        count: Int,
        beforeMessage: ImMessage?
    ): ApiResult<ImMessagePage> {
        // Any failure from the history fetch becomes ApiError.Unknown, keeping the original
        // throwable.
        return imSdk.messageManager.fetchHistory(target, count, beforeMessage)
            .fold(
                onSuccess = { page -> ApiResult.Success(page) },
                onFailure = { error -> ApiResult.Failure(ApiError.Unknown(error)) }
            )
    }
    /**
     * Asks the server to translate one message. A success code needs a map that unwraps.
     * Non-success codes 120100 and 120101 become TranslationState.VipRequired, and every other
     * code becomes a Failure with the server's code and error.
     */
    suspend fun translateMessage(
        request: ChatMessageTranslationRequestDto
    ): ApiResult<TranslationState> {
        return when (val result = executor.executeRawResponse {
            api.translateMessage(request)
        }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data

                if (response.code == SUCCESS_CODE) {
                    // A missing map, or a map with blank display text, both end as an InvalidResponse
                    // failure rather than a success.
                    val data = response.map?.unwrapParent()
                        ?: return ApiResult.Failure(ApiError.InvalidResponse)

                    val publicTranslatedText = data.pickDisplayName()

                    return when {
                        // The no-translation flags are checked before the text, so a response with
                        // noNeedTranslate true returns NotNeeded even when it also carries
                        // translated text.
                        data.noNeedTranslate == true || data.noNeedTranslation == true -> {
                            ApiResult.Success(TranslationState.NotNeeded)
                        }
                        publicTranslatedText.isNotBlank() -> {
                            ApiResult.Success(
                                TranslationState.Translated(
                                    text = publicTranslatedText,
                                    language = data.pickLabel()
                                )
                            )
                        }

                        else -> ApiResult.Failure(ApiError.InvalidResponse)
                    }
                }

                // Reached only for non-success codes, because every path in the success branch
                // above returns.
                when (response.code) {
                    ERROR_CODE_FALLBACK, ALREADY_TRANSLATED_CODE -> {
                        ApiResult.Success(TranslationState.VipRequired)
                    }
                    else -> {
                        ApiResult.Failure(
                            ApiError.Failure(
                                code = response.code,
                                message = response.error
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores the translated text and its language on the IM message. Any failure from the IM layer
     * becomes ApiError.Unknown carrying the cause.
     */
    suspend fun saveMessageTranslation(
        messageId: String,
        text: String,
        language: String
    ): ApiResult<Unit> {
        val session = imSdk.messageManager
        return session.saveTranslation(
            messageId = messageId,
            text = text,
            language = language
        ).fold(
            onSuccess = { ApiResult.Success(Unit) },
            onFailure = { error -> ApiResult.Failure(ApiError.Unknown(error)) }
        )
    }

    /**
     * All three settings updates share one updateTranslationSetting path, so their results map the
     * same way.
     */
    suspend fun updatePrimaryLanguage(language: String): ApiResult<ChatTranslationUpdateOutcome> {
        return updateTranslationSetting {
            api.updatePrimaryLanguage(language = language)
        }
    }

    suspend fun updateAutomaticTextTranslation(enabled: Boolean): ApiResult<ChatTranslationUpdateOutcome> {
        return updateTranslationSetting {
            api.updateAutomaticTextTranslation(enabled = enabled.toInt())
        }
    }

    suspend fun updateAutomaticVoiceTranslation(enabled: Boolean): ApiResult<ChatTranslationUpdateOutcome> {
        return updateTranslationSetting {
            api.updateAutomaticVoiceTranslation(enabled = enabled.toInt())
        }
    }

    /**
     * Encodes the settings toggles as 1 for true and 0 for false.
     */
    private fun Boolean.toInt(): Int = if (this) 1 else 0

    suspend fun acceptChatRequest(userId: String): ApiResult<Unit> {
        return when (
            val requestResult = executor.executeRaw(
                block = { api.acceptChatRequest(userId) },
            )
        ) {
            is ApiResult.Failure -> requestResult
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * Goes through updateTranslationSetting as well, so its response codes map the same way as the
     * other settings updates.
     */
    suspend fun updateTranslationLanguage(language: String): ApiResult<ChatTranslationUpdateOutcome> =

        updateTranslationSetting {
            api.updateTranslationLanguage(
                language = language,
            )
        }

    /**
     * The response body is discarded, and a successful call becomes Unit.
     */
    suspend fun acceptPaidChatInvitation(userId: String): ApiResult<Unit> = when (
        val invitationAcceptResult = executor.executeRaw {
            api.acceptPaidChatInvitation(userId)
        }
    ) {
        is ApiResult.Failure -> invitationAcceptResult
        is ApiResult.Success -> ApiResult.Success(Unit)

    }

    // 10000 means the setting was saved; 120101 means the translation feature needs VIP.
    private suspend fun updateTranslationSetting(
        block: suspend () -> ChatTranslationUpdateResponseDto,
    ): ApiResult<ChatTranslationUpdateOutcome> = when (
        val responseResult = executor.executeRawResponse(block)
    ) {
        is ApiResult.Failure -> responseResult

        is ApiResult.Success -> when (responseResult.data.code) {
            // Any code other than 10000 and 120101, including 120100, becomes a Failure carrying
            // the response's code and message.
            SUCCESS_CODE -> ApiResult.Success(ChatTranslationUpdateOutcome.Updated)
            120101 -> ApiResult.Success(
                ChatTranslationUpdateOutcome.VipRequired,
            )

            else -> ApiResult.Failure(
                ApiError.Failure(
                    responseResult.data.code,
                    responseResult.data.message,
                )
            )
        }
    }

    /**
     * Every non-success code, including 120100 and 120101, comes back as a Failure with the
     * server's code and error. No VIP state is produced here.
     */
    suspend fun analyzeMessage(
        request: ChatLoveAssistantAnalyzeRequestDto,
    ): ApiResult<LoveAssistantTag> {
        val responseResult = executor.executeRawResponse {
            api.analyzeMessage(request)
        }
        val response = when (responseResult) {
            is ApiResult.Failure -> return responseResult
            is ApiResult.Success -> responseResult.data
        }
        if (response.code != SUCCESS_CODE) {
            return ApiResult.Failure(ApiError.Failure(response.code, response.error))
        }
        // A response without a payload is reported as ApiError.InvalidResponse instead of an empty
        // tag.
        val source = response.map?.unwrapSource()
            ?: return ApiResult.Failure(ApiError.InvalidResponse)
        // For example, a tag with isNoise null and a source isNoise of true gives true, while a
        // tag recognizedText of "hi" replaces the source's text.
        val tag = source.tag
        // Values from the tag win; blank tag texts fall back to the source's own fields.
        val sourceLanguage = tag?.sourceLanguage ?: ""
        val recognizedText = tag?.recognizedText ?: ""
        // A flag comes from the tag only when the tag and that flag are non-null. A tag
        // sourceLanguage of "" or "  " falls back to source.sourceLanguage.
        return ApiResult.Success(
            LoveAssistantTag(
                shouldGenerateReplies = tag?.shouldGenerateReplies
                    ?: source.shouldGenerateReplies,
                shouldShowExplanation = tag?.shouldShowExplanation
                    ?: source.shouldShowExplanation,
                isNoise = tag?.isNoise ?: source.isNoise,
                sourceLanguage = if (sourceLanguage.isBlank()) source.sourceLanguage else sourceLanguage,
                recognizedText = if (recognizedText.isBlank()) source.recognizedText else recognizedText,
            )
        )
    }

    /**
     * Charges for the paid media with this id on the given message. The payment operations'
     * UnlockState result is returned unchanged.
     */
    suspend fun queryConversation(imMessage: ImMessage, mediaId: String): ApiResult<UnlockState> {
        return paymentOperations.chargePaidMedia(imMessage, mediaId)
    }
    /**
     * Creates an order for the paid media on this message through the payment operations and
     * returns their ConfirmationState as it is.
     */
    suspend fun fetchChatDetail(imMessage: ImMessage): ApiResult<ConfirmationState> {
        return paymentOperations.createPaidMediaOrder(imMessage)
    }
    /**
     * A non-success code or a success flag that is not true gives Success(false), not a Failure,
     * so Failure comes back only when the executor call itself fails.
     */
    suspend fun claimVideoCallGuide(userId: String, milestone: Int): ApiResult<Boolean> {
        val result = executor.executeRawResponse { api.claimVideoCallGuide(userId, milestone) }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                ApiResult.Success(response.code == SUCCESS_CODE && response.data?.success == true)
            }
        }
    }
    /**
     * Only relationshipId goes to the server, while userId picks the local C2C conversation to
     * close. The badge refresh runs only after both the server call and the close succeed. A
     * failed close becomes ApiError.Unknown.
     */
    suspend fun closeChat(userId: String, relationshipId: String): ApiResult<Unit> {
        val result = executor.executeRaw { api.closeChat(relationshipId) }
        when (result) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> {}
        }
        return imSdk.conversationManager.closeConversation(ChatTarget.C2cTarget(userId)).fold(
            onSuccess = {
                badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
                ApiResult.Success(Unit)
            },
            onFailure = { ApiResult.Failure(ApiError.Unknown(it)) },
        )
    }
    /**
     * Codes 120100 and 120101 become TextGenerationState.VipRequired. A success code whose
     * unwrapped payload gives a null or blank text from pickName is reported as InvalidResponse.
     */
    suspend fun explainLoveAssistantMessage(request: ChatLoveAssistantExplainRequestDto): ApiResult<TextGenerationState> {
        val result = executor.executeRawResponse { api.explainLoveAssistantMessage(request) }
        val response = when (result) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> result.data
        }
        when (response.code) {
            SUCCESS_CODE -> {}
            // These codes are reported as a state rather than as an error.
            LOVE_ASSISTANT_UNAVAILABLE_CODE, LOVE_ASSISTANT_CLOSED_CODE ->
                return ApiResult.Success(TextGenerationState.VipRequired)
            else -> return ApiResult.Failure(ApiError.Failure(response.code, response.error))
        }
        val explanation = response.map?.unwrapSource()?.pickName()?.takeIf { it.isNotBlank() }
            ?: return ApiResult.Failure(ApiError.InvalidResponse)
        return ApiResult.Success(TextGenerationState.Completed(explanation))
    }

    suspend fun inviteOtherToStartPaidChat(userId: String): ApiResult<Unit> {
        return when (val result = executor.executeRaw { api.startPaidChat(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * Returns true unless an input_optimize quota item exists and shows a non-member with neither
     * unlock flag set and no remaining uses. For example, a non-member with remainingCount 0 and
     * snakeRemainingCount 2 is still available, because the larger of the two counts is compared.
     */
    suspend fun isLoveAssistantInputAvailable(userId: String): ApiResult<Boolean> {
        return when (
            val result = executor.executeRawResponse {
                api.getLoveAssistantQuota(userId)
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                // 10000 is the server's success code
                if (response.code != SUCCESS_CODE) {
                    ApiResult.Failure(
                        ApiError.Failure(
                            code = response.code,
                            message = response.error
                        )
                    )
                } else {
                    val quota = response.map
                    val quotaResult = quota?.aiResult
                    // Membership comes from aiResult's flag first, then from the top-level flag,
                    // and defaults to false when both are null.
                    val isMember = quotaResult?.currentUserMember ?: quota?.currentUserMember ?: false
                    // Falls back to the camel-case feature type when the snake-case one is blank
                    val inputOptimizeItem = (quotaResult?.quotaItems ?: quota?.quotaItems.orEmpty())
                        .firstOrNull { item ->
                            val featureType = item.snakeFeatureType.orEmpty().ifBlank { item.featureType.orEmpty() }
                            // aiResult's quota list is used whenever it is non-null, even if it is
                            // empty. Only a null list falls back to the top-level items.
                            featureType == "input_optimize"
                        }
                    val fullyConsumed = inputOptimizeItem?.let { item ->
                        !isMember &&
                            !item.isUnlocked &&
                            !item.snakeIsUnlocked &&
                            maxOf(item.snakeRemainingCount, item.remainingCount) <= 0
                    } == true
                    // A missing input_optimize item leaves fullyConsumed false, so the result is
                    // true.
                    ApiResult.Success(!fullyConsumed)
                }
            }
        }
    }

    suspend fun loadChatAssist(
        userId: String,
        openingOnly: Boolean,
        callGuideOnly: Boolean
    ): ApiResult<ChatAssistSuggestions> {
        return when (
            val result = executor.executeRawResponse {
                // Each flag is sent as 1 when true and as null, not 0, when false.
                api.getChatAssist(
                    userId = userId,
                    showOpeningGreeting = 1.takeIf { openingOnly },
                    showCallGuidePopup = 1.takeIf { callGuideOnly }
                )
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                if (response.code != SUCCESS_CODE) {
                    return ApiResult.Failure(
                        ApiError.Failure(
                            code = response.code,
                            message = response.error
                        )
                    )
                }
                // For example, three non-blank opening texts give the first two. A single
                // non-blank text, or a showOpeningGreeting that is not true, gives an empty list.
                // Null and blank texts are trimmed away before the count is taken.
                val payload = response.data
                // Opening suggestions are only shown as a complete pair
                val openingSuggestions = payload?.openingMessages
                    .orEmpty()
                    .mapNotNull { it.text?.trim()?.takeIf(String::isNotBlank) }
                    .take(2)
                    .takeIf { payload?.showOpeningGreeting == true && it.size == 2 }
                    .orEmpty()

                // The milestone is kept only when the popup flag is set and the value is 20, 40 or
                // 70. A value of 50, a false flag or a missing payload all give null.
                val callGuideMilestone = payload?.let { data ->
                    data.callGuideMilestone
                        .takeIf { data.showCallGuidePopup && it in setOf(20, 40, 70) }
                }

                ApiResult.Success(
                    ChatAssistSuggestions(
                        openingLines = openingSuggestions,
                        videoCallGuideMilestone = callGuideMilestone
                    )
                )
            }
        }
    }

    /**
     * Serves the cached list unless forceRefresh is set or the cache is empty. Otherwise it tries
     * the init resources first and falls back to the dedicated gift list endpoint. An empty
     * fallback result is still returned as Success but leaves the cache unchanged.
     */
    suspend fun loadChatGifts(forceRefresh: Boolean): ApiResult<List<ChatGift>> {
        return mutex.withLock {
            if (!forceRefresh && cachedItems.isNotEmpty()) {
                return@withLock ApiResult.Success(cachedItems)
            }

            val initResult = executor.executeRaw { api.initResources() }
            // A failed init call is not reported. It simply leads to the fallback, and only the
            // fallback's failure reaches the caller.
            if (initResult is ApiResult.Success) {
                val gifts = initResult.data.data?.giftList.toEntries()
                if (gifts.isNotEmpty()) {
                    cachedItems = gifts
                    return@withLock ApiResult.Success(gifts)
                }
            }

            // No gifts from the init resources: fall back to the dedicated gift list.
            when (val listResult = executor.executeRaw { api.giftList() }) {
                is ApiResult.Failure -> listResult
                is ApiResult.Success -> listResult.data.data
                    .toEntries()
                    .also { if (it.isNotEmpty()) cachedItems = it }
                    .let { ApiResult.Success(it) }
            }
        }
    }

    /**
     * Any exception from toChatUserInfo, which also receives the requested user id, is turned into
     * InvalidResponse.
     */
    suspend fun loadChatProfile(userId: String): ApiResult<ChatProfile> =
        when (val detailResult = executor.executeRaw { api.profile(userId) }) {
            is ApiResult.Failure -> detailResult
            is ApiResult.Success -> runCatching {
                detailResult.data.toChatUserInfo(requestedUserId = userId)
            }.fold(
                onSuccess = { ApiResult.Success(it) },
                onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
            )
        }

    /**
     * Besides SUCCESS_CODE, these constants hold only two values, 120100 and 120101. The methods
     * above refer to those two codes under different names.
     */
    companion object {
        private const val SUCCESS_CODE = 10000
        private const val ERROR_CODE_VIP_REQUIRED = 120101
        private const val ERROR_CODE_ALREADY_TRANSLATED = 120100
        private const val ERROR_CODE_NOT_VIP = 120100
        private const val minSupportedVersion = 120100
        private const val ERROR_CODE_FALLBACK = 120100
        private const val ALREADY_TRANSLATED_CODE = 120101
        private const val ERROR_CODE_PRODUCT_NOT_COMPLETED: Int = 120_100
        private const val LOVE_ASSISTANT_CLOSED_CODE = 120101
        private const val LOVE_ASSISTANT_UNAVAILABLE_CODE = 120100
        private const val FEATURE_UNAVAILABLE_CODE = 120100
        private const val ERROR_CODE_120101 = 120101
        private const val ERROR_CODE_120100 = 120100
        private const val ERROR_CODE_120100_ALT = 120100
    }
}
