package com.obdavex.chat.feature.message.call.data

import kotlinx.serialization.json.JsonPrimitive
import S8.o_2

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

import app.call.CallAssistantResult
import app.call.CallAssistantUtterance
import app.call.CallBalanceCheck
import app.call.CallBalanceRules
import app.call.CallCredentials
import app.call.CallResumeState
import app.call.CallStartResult

import app.call.remote.CallActionResponseDto
import remote.CallApi
import app.call.remote.CallAssistantRequestDto
import app.call.remote.CallAssistantUtteranceDto

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.call.domain.CallType

/**
 * Maps call endpoint responses into domain results. Executor failures are always returned
 * unchanged; only successful responses are reshaped here.
 */
internal class CallRepository @javax.inject.Inject constructor(
    private val api: CallApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun check(userId: String): ApiResult<CallBalanceCheck> =
        when (val result = executor.execute { api.check(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success ->
                ApiResult.Success(
                    CallBalanceCheck(
                        status = CallBalanceRules.balanceStatusOf(result.data.dataValue),
                        message = result.data.balanceVersionName.orEmpty(),
                    ),
                )
        }

    /**
     * A response with no map, a zero sdkAppId, or any blank signature, user id or language is
     * turned into Failure(CloseClicked) rather than partial credentials.
     */
    suspend fun credentials(userId: String): ApiResult<CallCredentials> =
        when (val result = executor.execute { api.credentials(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success ->
                result.data.readMap
                    ?.takeIf { data ->
                        data.readSdkAppId != 0 &&
                            data.userSigValue.isNotBlank() &&
                            data.vCallUserIdValue.isNotBlank() &&
                            data.readUserLanguage.isNotBlank()
                    }
                    ?.let { data ->
                        ApiResult.Success(
                            CallCredentials(
                                sdkAppId = data.readSdkAppId,
                                userSig = data.userSigValue,
                                userId = data.vCallUserIdValue,
                                userLanguage = data.readUserLanguage,
                                // Out-of-range beauty levels fall back to 5.
                                beautyLevel = data.readBeautyLevel.takeIf { value -> value in 0..9 } ?: 5,
                                callerNickName = data.readNick.orEmpty(),
                                callerAvatar = data.readAvatar.orEmpty(),
                                callerAge = data.readAge,
                                callerGender = data.readGender,
                                autoTranslateEnabled = data.autoTranslateEnabled,
                                hasQuota = data.readHasCallAssistantQuota,
                            ),
                        )
                    }
                    ?: ApiResult.Failure(ApiError.CloseClicked)
        }

    suspend fun start(
        userId: String,
        type: CallType,
    ): ApiResult<CallStartResult> {
        // The raw envelope is kept so its versionCode and versionName can be checked below.
        val response =
            executor.executeRawResponse {
                api.start(userId = userId, type = type.value)
            }
        val payload =
            when (response) {
                is ApiResult.Failure -> return response
                is ApiResult.Success -> response.data
            }
        // The room id is only read from a primitive element; anything else counts as empty.
        return (payload.infoValue as? JsonPrimitive)?.let { primitive -> o_2.o(primitive) }.orEmpty().let { remoteRoomId ->
            if (payload.versionCode != SUCCESS_CODE || remoteRoomId.isBlank()) {
                // A success code with a blank room id still fails, carrying the server's code and
                // message.
                return ApiResult.Failure(ApiError.Failure(payload.versionCode, payload.versionName))
            }
            // With no mapValue, showFirstReward is false and the first-charge texts are empty.
            ApiResult.Success(
                CallStartResult(
                    remoteRoomId = remoteRoomId,
                    showFirstReward = payload.mapValue?.showFirstReward == true,
                    firstChargeTitle = payload.mapValue?.firstChargeTitle.orEmpty(),
                    firstChargeSubtitle = payload.mapValue?.firstChargeSubtitle.orEmpty(),
                    firstChargePrompt = payload.mapValue?.firstChargePrompt.orEmpty(),
                ),
            )
        }
    }

    suspend fun resumeState(userId: String): ApiResult<CallResumeState> =
        when (val result = executor.execute { api.resumeState(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A success without a map body is treated as Failure(CloseClicked).
                val data = result.data.mapValue ?: return ApiResult.Failure(ApiError.CloseClicked)
                // Only types 0 and 1 reach CallType.fromValue; any other value yields a null
                // callType.
                ApiResult.Success(
                    CallResumeState(
                        hasOngoingCall = data.hasOngoingCall,
                        callType = data.readType.takeIf { type -> type in 0..1 }?.let { type -> CallType.fromValue(type) },
                        remoteRoomId = data.readRoomId,
                        status = data.readStatus,
                    ),
                )
            }
        }

    suspend fun loadAssistant(
        userId: String,
        roomId: String,
        type: CallType,
        language: String,
        utterances: List<CallAssistantUtterance>,
    ): ApiResult<CallAssistantResult> {
        // The newest utterance supplies newUtteranceId. It is always among the last twelve sent
        // below.
        val latest = utterances.lastOrNull()
        // With no utterances, no request is made and a default result is returned.
        if (latest == null) return ApiResult.Success(CallAssistantResult())
        val response =
            executor.executeRawResponse {
                // The same language fills the user, my and target language fields. Only the last
                // 12 utterances are sent, for example entries 9 to 20 out of 20. A blank
                // translation is replaced by the source text.
                api.loadAssistant(
                    CallAssistantRequestDto(
                        userId = userId,
                        roomId = roomId,
                        callType = if (type == CallType.Video) "video" else "voice",
                        newUtteranceId = latest.idValue,
                        userLanguage = language,
                        myLanguage = language,
                        targetLanguage = language,
                        utterances = utterances.takeLast(12).map { utterance ->
                            CallAssistantUtteranceDto(
                                id = utterance.idValue,
                                speaker = if (utterance.isSelfValue) "user" else "counterpart",
                                originText = utterance.sourceTextValue,
                                translatedText = utterance.translationValue.ifBlank { utterance.sourceTextValue },
                                language = utterance.languageValue,
                                timestampMillis = utterance.sentAtMillisValue,
                            )
                        },
                    ),
                )
            }
        val payload =
            when (response) {
                is ApiResult.Failure -> return response
                is ApiResult.Success -> response.data
            }
        // The no-quota code is checked before the success check, so it counts as success with
        // hasQuota false rather than a failure.
        if (payload.versionCode == NO_QUOTA_CODE) return ApiResult.Success(CallAssistantResult(hasQuota = false))
        if (payload.versionCode != SUCCESS_CODE) {
            return ApiResult.Failure(ApiError.Failure(payload.versionCode, payload.versionName))
        }
        // Each field is looked up under both its snake_case and camelCase key, and the risk text
        // also under two alternative names.
        val data = payload.data.mapOrNull()
        return ApiResult.Success(
            CallAssistantResult(
                suggestions = data.localizedStringList("suggested_topics", "suggestedTopics"),
                riskWarning = data.localizedString("risk_alert", "riskAlert", "risk_warning", "riskWarning"),
                hasQuota = data.localizedBoolean("hasCallAssistantQuota", "has_call_assistant_quota"),
            ),
        )
    }

    suspend fun assistantQuota(userId: String): ApiResult<Boolean> {
        val response = executor.executeRawResponse { api.assistantQuota(userId) }
        val payload =
            when (response) {
                is ApiResult.Failure -> return response
                is ApiResult.Success -> response.data
            }
        // NO_QUOTA_CODE gives false. A success code without the flag under either key is
        // Failure(CloseClicked). Any other code fails with the server's code and message.
        val quota =
            when (payload.versionCode) {
                NO_QUOTA_CODE -> false
                SUCCESS_CODE -> payload.data.mapOrNull().localizedBoolean("hasCallAssistantQuota", "has_call_assistant_quota")
                    ?: return ApiResult.Failure(ApiError.CloseClicked)
                else -> return ApiResult.Failure(ApiError.Failure(payload.versionCode, payload.versionName))
            }
        return ApiResult.Success(quota)
    }

    suspend fun agree(userId: String): ApiResult<Unit> =
        action { api.agree(userId) }

    suspend fun beginAiTextRecognition(userId: String): ApiResult<Unit> =
        action { api.beginAiTextRecognition(userId) }

    suspend fun cancel(userId: String): ApiResult<Unit> =
        action { api.cancel(userId) }

    suspend fun end(userId: String): ApiResult<Unit> =
        action { api.end(userId) }

    /**
     * Only the executor's outcome matters. The response body is always discarded on success.
     */
    private suspend fun action(block: suspend () -> CallActionResponseDto): ApiResult<Unit> {
        return when (val result = executor.execute(block = block)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    private companion object {
        /**
         * Envelope codes: 10000 marks success and 120100 marks an exhausted assistant quota.
         */
        const val SUCCESS_CODE = 10000
        const val NO_QUOTA_CODE = 120100
    }
}
