/*
 * Retrofit suspend functions. Form calls post named fields, while the translate and love-assistant
 * calls send JSON bodies through @Body. Replies are endpoint-specific DTOs or ApiEnvelope
 * wrappers.
 */
package app.chat.remote

import com.obdavex.chat.core.network.ApiEnvelope
import dto.ChatTranslationUpdateResponseDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Chat endpoints, served on the IM host (the ImApi Retrofit): the IM token, the chat profile and
 * requests, gifts and red beans, trivia cards, translation settings and the love assistant.
 * Every path is chat/<method>; the other user goes as userNum.
 */
interface ChatApi {
    /** The sign ImConnectionManager sends with AUTH_REQUEST. */
    @POST("chat/imToken")
    suspend fun imToken(): ApiEnvelope<ImTokenDto>

    /**
     * The userId parameter is posted under the form name userNum, as is every userId parameter
     * below.
     */
    @FormUrlEncoded
    @POST("chat/profile")
    suspend fun profile(@Field("userNum") userId: String): ChatUserInfoResponseDto

    @FormUrlEncoded
    @POST("chat/acceptChatRequest")
    suspend fun acceptChatRequest(@Field("userNum") userId: String): ChatAssistActionResponseDto

    /**
     * relationshipId is posted as relaId. rejectReasons travels as one field, so any list of
     * reasons must already be joined into a single string.
     */
    @FormUrlEncoded
    @POST("chat/rejectChatRequest")
    suspend fun rejectChatRequest(
        @Field("userNum") userId: String,
        @Field("relaId") relationshipId: String,
        @Field("rejectReasons") rejectReasons: String,
        @Field("otherReason") otherReason: String,
    ): ChatAssistActionResponseDto

    /**
     * Identifies the chat only by relaId; no user number is sent.
     */
    @FormUrlEncoded
    @POST("chat/closeChat")
    suspend fun closeChat(@Field("relaId") relationshipId: String): ChatAssistActionResponseDto

    @FormUrlEncoded
    @POST("chat/startPaidChat")
    suspend fun startPaidChat(@Field("userNum") userId: String): ChatAssistActionResponseDto

    @FormUrlEncoded
    @POST("chat/acceptPaidChatInvitation")
    suspend fun acceptPaidChatInvitation(@Field("userNum") userId: String): ChatAssistActionResponseDto

    @POST("chat/redBeanBalance")
    suspend fun redBeanBalance(): ChatRedBeanBalanceResponseDto

    @POST("chat/initResources")
    suspend fun initResources(): ChatInitResourcesResponseDto

    @POST("chat/giftList")
    suspend fun giftList(): ChatGiftListResponseDto

    @POST("chat/triviaList")
    suspend fun triviaList(): ChatTriviaListResponseDto

    @FormUrlEncoded
    @POST("chat/triviaInfo")
    suspend fun triviaInfo(@Field("askId") askId: String): ChatTriviaInfoResponseDto

    @POST("chat/translationSettings")
    suspend fun translationSettings(): ChatTranslationSettingsResponseDto

    @FormUrlEncoded
    @POST("chat/updatePrimaryLanguage")
    suspend fun updatePrimaryLanguage(@Field("language") language: String): ChatTranslationUpdateResponseDto

    @FormUrlEncoded
    @POST("chat/updateTranslationLanguage")
    suspend fun updateTranslationLanguage(@Field("language") language: String): ChatTranslationUpdateResponseDto

    /**
     * enabled is an Int, so the form carries its digits rather than true or false; the voice
     * toggle below works the same way.
     */
    @FormUrlEncoded
    @POST("chat/updateAutomaticTextTranslation")
    suspend fun updateAutomaticTextTranslation(@Field("enabled") enabled: Int): ChatTranslationUpdateResponseDto

    @FormUrlEncoded
    @POST("chat/updateAutomaticVoiceTranslation")
    suspend fun updateAutomaticVoiceTranslation(@Field("enabled") enabled: Int): ChatTranslationUpdateResponseDto

    @POST("chat/translateMessage")
    suspend fun translateMessage(@Body request: ChatMessageTranslationRequestDto): ChatMessageTranslationResponseDto

    @FormUrlEncoded
    @POST("chat/getChatAssist")
    suspend fun getChatAssist(
        @Field("userNum") userId: String,
        @Field("showOpeningGreeting") showOpeningGreeting: Int?,
        @Field("showCallGuidePopup") showCallGuidePopup: Int?,
    ): ChatAssistResponseDto

    /**
     * The reply is an ApiEnvelope rather than ChatAssistActionResponseDto; reportBeautyEnabled
     * replies the same way.
     */
    @FormUrlEncoded
    @POST("chat/recordChatAssistOpeningSent")
    suspend fun recordChatAssistOpeningSent(
        @Field("userNum") userId: String,
        @Field("content") content: String,
    ): ApiEnvelope<ChatAssistActionDto>

    /**
     * milestone is posted as its decimal digits.
     */
    @FormUrlEncoded
    @POST("chat/claimVideoCallGuide")
    suspend fun claimVideoCallGuide(
        @Field("userNum") userId: String,
        @Field("milestone") milestone: Int,
    ): ChatAssistActionResponseDto

    @FormUrlEncoded
    @POST("chat/reportBeautyEnabled")
    suspend fun reportBeautyEnabled(@Field("enabled") enabled: Int): ApiEnvelope<ChatAssistActionDto>

    @FormUrlEncoded
    @POST("chat/getLoveAssistantQuota")
    suspend fun getLoveAssistantQuota(@Field("userNum") userId: String): ChatLoveAssistantQuotaResponseDto

    /**
     * This call and the next three post JSON bodies and share ChatLoveAssistantResponseDto as
     * their reply type.
     */
    @POST("chat/optimizeLoveAssistantInput")
    suspend fun optimizeLoveAssistantInput(@Body request: ChatLoveAssistantInputRequestDto): ChatLoveAssistantResponseDto

    @POST("chat/getLoveAssistantReplySuggestions")
    suspend fun getLoveAssistantReplySuggestions(@Body request: ChatLoveAssistantReplyRequestDto): ChatLoveAssistantResponseDto

    @POST("chat/explainLoveAssistantMessage")
    suspend fun explainLoveAssistantMessage(@Body request: ChatLoveAssistantExplainRequestDto): ChatLoveAssistantResponseDto

    @POST("chat/analyzeMessage")
    suspend fun analyzeMessage(@Body request: ChatLoveAssistantAnalyzeRequestDto): ChatLoveAssistantResponseDto

    /**
     * Unlike the four calls above, the outcome report returns ApiEnvelope<ChatAssistActionDto>.
     */
    @POST("chat/reportLoveAssistantReplyOutcome")
    suspend fun reportLoveAssistantReplyOutcome(
        @Body request: ChatLoveAssistantReplyOutcomeRequestDto,
    ): ApiEnvelope<ChatAssistActionDto>
}
