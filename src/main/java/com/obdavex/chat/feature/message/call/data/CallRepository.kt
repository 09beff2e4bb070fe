/*
 * Turns the remote call API into domain results for the call feature. Each public suspend method
 * runs one request through the injected executor, hands a Failure straight back, and maps a
 * Success body into a domain type or into a Failure of its own. check, credentials, resumeState
 * and the four action methods use executeRaw. start, loadAssistant and assistantQuota use
 * executeRawResponse and compare payload.code against SUCCESS_CODE and NO_QUOTA_CODE themselves.
 * The private JSON helpers at the end read the loosely typed assistant bodies by trying several
 * key spellings in order. The class keeps no state between calls beyond the injected api and
 * executor.
 */
package com.obdavex.chat.feature.message.call.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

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

internal class CallRepository @javax.inject.Inject constructor(
    private val api: CallApi,
    private val executor: ApiCallExecutor,
) {
    /**
     * The body's data field goes through CallBalanceRules.balanceStatusOf to become the status,
     * and a null error becomes an empty message. Any Failure from the executor is returned
     * unchanged.
     */
    suspend fun check(userId: String): ApiResult<CallBalanceCheck> =
        when (val result = executor.executeRaw { api.check(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success ->
                ApiResult.Success(
                    CallBalanceCheck(
                        status = CallBalanceRules.balanceStatusOf(result.data.data),
                        message = result.data.error.orEmpty(),
                    ),
                )
        }

    /**
     * A response with no map, a zero sdkAppId, or a blank signature or user id is
     * turned into Failure(InvalidResponse) rather than partial credentials.
     */
    suspend fun credentials(userId: String): ApiResult<CallCredentials> =
        when (val result = executor.executeRaw { api.credentials(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success ->
                result.data.map
                    ?.takeIf { data ->
                        data.sdkAppId != 0 &&
                            data.userSig.isNotBlank() &&
                            data.vCallUserId.isNotBlank()
                    }
                    ?.let { data ->
                        ApiResult.Success(
                            CallCredentials(
                                sdkAppId = data.sdkAppId,
                                userSig = data.userSig,
                                rtcUserId = data.vCallUserId,
                                peerRtcUserId = data.otherVCallUserId,
                                // Out-of-range beauty levels fall back to 5.
                                beautyLevel = data.beautyLevel.takeIf { value -> value in 0..9 } ?: 5,
                                displayName = data.nick.orEmpty(),
                                avatarUrl = data.avatar.orEmpty(),
                                age = data.age,
                                gender = data.gender,
                                automaticTextTranslation = data.textAuthTranslate,
                                hasCallAssistantQuota = data.hasCallAssistantQuota,
                            ),
                        )
                    }
                    ?: ApiResult.Failure(ApiError.InvalidResponse)
        }

    /**
     * Success needs both payload.code == SUCCESS_CODE and a non-blank room id. For example, code
     * 10000 with info "" still ends as Failure(10000, error).
     */
    suspend fun start(
        userId: String,
        type: CallType,
    ): ApiResult<CallStartResult> {
        val response =
            executor.executeRawResponse {
                // The request carries the numeric type.value, not the enum name.
                api.start(userId = userId, type = type.value)
            }
        val payload =
            when (response) {
                is ApiResult.Failure -> return response
                is ApiResult.Success -> response.data
            }
        // The room id is only read from a primitive element; anything else counts as empty.
        return (payload.info as? JsonPrimitive)?.contentOrNull.orEmpty().let { remoteRoomId ->
            if (payload.code != SUCCESS_CODE || remoteRoomId.isBlank()) {
                // The server's own code and error are passed on, even when the code was the
                // success code and only the room id was missing.
                return ApiResult.Failure(ApiError.Failure(payload.code, payload.error))
            }
            // With no map, showFirstReward is false and the first-charge texts are empty.
            ApiResult.Success(
                CallStartResult(
                    roomId = remoteRoomId,
                    showFirstReceiveReward = payload.map?.showFirstReceiveCallReward == true,
                    firstReceiveRewardTitle = payload.map?.firstReceiveCallRewardTitle.orEmpty(),
                    firstReceiveRewardDescription = payload.map?.firstReceiveCallRewardDesc.orEmpty(),
                    priceText = payload.map?.callPriceText.orEmpty(),
                ),
            )
        }
    }

    suspend fun resumeState(userId: String): ApiResult<CallResumeState> =
        when (val result = executor.executeRaw { api.resumeState(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A success without a map body is treated as Failure(InvalidResponse).
                val data = result.data.map ?: return ApiResult.Failure(ApiError.InvalidResponse)
                // Only types 0 and 1 reach CallType.fromValue. A stored type of 2 gives a null
                // type, while inProgress and the other fields are still copied.
                ApiResult.Success(
                    CallResumeState(
                        inProgress = data.inProgress,
                        type = data.type.takeIf { type -> type in 0..1 }?.let { type -> CallType.fromValue(type) },
                        roomId = data.roomId,
                        recordStatus = data.recordStatus,
                    ),
                )
            }
        }

    /**
     * Sends the recent transcript to the assistant endpoint and maps the reply into topics, a risk
     * warning and a quota flag. Callers get a Success whose values may be empty in three cases: no
     * utterances, no quota, or a body map that is not an object.
     */
    suspend fun loadAssistant(
        userId: String,
        roomId: String,
        type: CallType,
        language: String,
        utterances: List<CallAssistantUtterance>,
    ): ApiResult<CallAssistantResult> {
        // The newest utterance supplies currentUtteranceId. It is always among the last twelve sent
        // below.
        val latest = utterances.lastOrNull()
        // With no utterances there is no network call, and a default CallAssistantResult is
        // returned.
        if (latest == null) return ApiResult.Success(CallAssistantResult())
        val response =
            executor.executeRawResponse {
                // Only the last twelve utterances are sent, so a list of 20 sends items 9 to 20.
                // The single language argument fills all three language fields. A blank
                // translation is replaced by the source text.
                api.loadAssistant(
                    CallAssistantRequestDto(
                        otherNum = userId,
                        roomId = roomId,
                        callType = if (type == CallType.Video) "video" else "voice",
                        currentUtteranceId = latest.id,
                        userLanguage = language,
                        targetLanguage = language,
                        language = language,
                        utterances = utterances.takeLast(12).map { utterance ->
                            CallAssistantUtteranceDto(
                                id = utterance.id,
                                speaker = if (utterance.isSelf) "user" else "counterpart",
                                text = utterance.sourceText,
                                translation = utterance.translation.ifBlank { utterance.sourceText },
                                language = utterance.language,
                                sentAtMillis = utterance.sentAtMillis,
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
        // Running out of quota is a Success with hasQuota = false and default topics and warning,
        // not a Failure.
        if (payload.code == NO_QUOTA_CODE) return ApiResult.Success(CallAssistantResult(hasQuota = false))
        if (payload.code != SUCCESS_CODE) {
            // Any other non-success code fails with the server's code and message.
            return ApiResult.Failure(ApiError.Failure(payload.code, payload.error))
        }
        // A map that is missing or is not a JSON object becomes null. The helpers then return an
        // empty list, an empty string and a null quota flag, so the call still succeeds.
        val data = payload.map as? JsonObject
        return ApiResult.Success(
            CallAssistantResult(
                topics = data.localizedStringList("suggested_topics", "suggestedTopics"),
                riskWarning = data.localizedString("risk_alert", "riskAlert", "risk_warning", "riskWarning"),
                hasQuota = data.localizedBoolean("hasCallAssistantQuota", "has_call_assistant_quota"),
            ),
        )
    }

    /**
     * Asks only whether assistant quota remains. Unlike loadAssistant, a success body with no
     * readable flag counts as an invalid response.
     */
    suspend fun assistantQuota(userId: String): ApiResult<Boolean> {
        val response = executor.executeRawResponse { api.assistantQuota(userId) }
        val payload =
            when (response) {
                is ApiResult.Failure -> return response
                is ApiResult.Success -> response.data
            }
        // NO_QUOTA_CODE gives false. A success code without the flag under either key is
        // Failure(InvalidResponse). Any other code fails with the server's code and message.
        val quota =
            when (payload.code) {
                NO_QUOTA_CODE -> false
                SUCCESS_CODE -> (payload.map as? JsonObject).localizedBoolean("hasCallAssistantQuota", "has_call_assistant_quota")
                    ?: return ApiResult.Failure(ApiError.InvalidResponse)
                else -> return ApiResult.Failure(ApiError.Failure(payload.code, payload.error))
            }
        // Only the two codes handled above reach this line.
        return ApiResult.Success(quota)
    }

    /**
     * The four action calls share action, so each one only reports whether the request succeeded,
     * and the response body is dropped.
     */
    suspend fun agree(userId: String): ApiResult<Unit> =
        action { api.agree(userId) }

    suspend fun beginAiTextRecognition(userId: String): ApiResult<Unit> =
        action { api.beginAiTextRecognition(userId) }

    suspend fun cancel(userId: String): ApiResult<Unit> =
        action { api.cancel(userId) }

    suspend fun end(userId: String): ApiResult<Unit> =
        action { api.end(userId) }

    /**
     * The executor's Success payload is thrown away and replaced with Unit. Its Failure is
     * returned as it is.
     */
    private suspend fun action(block: suspend () -> CallActionResponseDto): ApiResult<Unit> {
        return when (val result = executor.executeRaw(block = block)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * Keys are tried in the given order. The first key that is present and not JSON null wins. For
     * keys risk_alert, riskAlert and risk_warning, the body {"riskAlert": null, "risk_warning":
     * "x"} yields "x". A null receiver yields null.
     */
    private fun JsonObject?.localizedElement(keys: Array<out String>) =
        this?.let { data -> keys.firstNotNullOfOrNull { key -> data[key]?.takeIf { it !is JsonNull } } }

    /**
     * A missing value or a non-primitive value such as an object gives "". A numeric primitive
     * gives its text, so 5 becomes "5".
     */
    private fun JsonObject?.localizedString(vararg keys: String): String =
        (localizedElement(keys) as? JsonPrimitive)?.contentOrNull.orEmpty()

    /**
     * The first non-null key wins even if its value is not an array. For example,
     * "suggested_topics": "x" gives an empty list without trying suggestedTopics. Inside an array,
     * non-primitive and JSON null elements are skipped.
     */
    private fun JsonObject?.localizedStringList(vararg keys: String): List<String> =
        (localizedElement(keys) as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()

    /**
     * A missing value, a non-primitive, or a primitive whose content is not a boolean gives null.
     */
    private fun JsonObject?.localizedBoolean(vararg keys: String): Boolean? =
        (localizedElement(keys) as? JsonPrimitive)?.booleanOrNull

    /**
     * These are result codes the server puts in payload.code. They are checked only by start,
     * loadAssistant and assistantQuota.
     */
    private companion object {
        const val SUCCESS_CODE = 10000
        const val NO_QUOTA_CODE = 120100
    }
}
