/*
 * Wraps the match screen's server calls in ApiResult values. Each method runs its api call through
 * the injected executor and passes a Failure through unchanged. Read methods map a successful
 * response to a domain model; where that mapping sits in runCatching, an exception becomes
 * ApiError.Unknown(null). Write methods reduce their result to Unit with toUnitResult.
 * startVideoCall picks an event from the raw response code, while requestLoveChat places a paid
 * order through the payment service and turns a rejection code into a chat requirement. The class
 * keeps no mutable state of its own.
 */
package com.obdavex.chat.feature.match.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.core.payment.application.PaymentResult
import com.obdavex.chat.core.payment.application.executeRedBeanOrder
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.match.model.MatchPopupType
import javax.inject.Inject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import app.logging.AppLogger
import match.api.MatchApi
import match.api.toMatchFilter
import match.api.toPairList
import match.api.toRecommendation
import app.match.ChatPermission
import app.match.MatchCountry
import app.match.MatchEvent
import app.match.MatchFilter
import app.match.MatchPopup
import app.match.MatchRecommendation

class MatchRepository @Inject constructor(
    private val api: MatchApi,
    private val executor: ApiCallExecutor,
    private val paymentGateway: PaymentOrderService
) {
    /**
     * Logs the raw user list first, then maps the response. A mapping exception is replaced by
     * Unknown(null), so its cause is not passed on to the caller.
     */
    suspend fun loadRecommendations(): ApiResult<MatchRecommendation> {
        return when (val result = executor.executeRaw { api.recommendations(1) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // orEmpty makes a missing data or userInfos section log count=0 instead of
                // throwing. For each user, the log shows nick, then nameAndAge if nick is blank,
                // then "<blank>".
                val diagnostics = result.data.data?.userInfos.orEmpty()
                AppLogger.debug(
                    "match/recomm response: count=${diagnostics.size}, nicknames=${
                        diagnostics.joinToString(prefix = "[", postfix = "]") { user ->
                            user.nick.orEmpty().ifBlank { user.nameAndAge.orEmpty() }.ifBlank { "<blank>" }
                        }
                    }"
                )
                runCatching { result.data.toRecommendation() }.fold(
                    onSuccess = { ApiResult.Success(it) },
                    onFailure = { ApiResult.Failure(ApiError.Unknown(null)) }
                )
            }
        }
    }

    /**
     * tasksOnly picks the endpoint: the new-user task popup call when true, the home index call
     * when false. Both responses go through loadPopups with the same flag.
     */
    suspend fun loadHomePopups(tasksOnly: Boolean = false): ApiResult<List<MatchPopup>> {
        return when (
            val result = executor.executeRaw {
                if (tasksOnly) api.fetchNewUserTaskPopups() else api.homeIndex(emptyMap())
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(
                result.data.map.loadPopups(tasksOnly)
            )
        }
    }

    /**
     * Any exception thrown by toMatchFilter is turned into Failure(Unknown(null)) rather than
     * escaping to the caller.
     */
    suspend fun loadFilter(): ApiResult<MatchFilter> {
        return when (val result = executor.executeRaw { api.fetchMatchConditionForm() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> runCatching { result.data.toMatchFilter() }.fold(
                onSuccess = { ApiResult.Success(it) },
                onFailure = { ApiResult.Failure(ApiError.Unknown(null)) }
            )
        }
    }

    /**
     * The response is mapped with toPairList directly, outside runCatching.
     */
    suspend fun loadFilterCountries(): ApiResult<List<MatchCountry>> {
        return when (val result = executor.executeRaw { api.filterCountries("filter") }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.data.toPairList())
        }
    }

    suspend fun saveFilter(filter: MatchFilter): ApiResult<Unit> {
        // The age range is clamped before sending. The start is held to 18..60, and the end to the
        // start..60, so the end is never below the start. Example: begin 15 and end 70 become 18
        // and 60. Begin 40 and end 30 become 40 and 40.
        val ageBegin = filter.ageBegin.coerceIn(18, 60)
        val ageEnd = filter.ageEnd.coerceIn(ageBegin, 60)
        // Empty choices are sent as "-1": blank education, blank marriage or the value
        // "no_requirement", and a height that is null or not positive. Example: heightBegin 0
        // gives "-1", while 170 gives "170". nation and beautyScore are sent as they are.
        val params = mapOf(
            "oAgeBegin" to ageBegin.toString(),
            "oAgeEnd" to ageEnd.toString(),
            "oNation" to filter.nation,
            "oEducation" to filter.education.ifBlank { "-1" },
            "oMarriage" to filter.marriage.takeIf { it.isNotBlank() && it != "no_requirement" }.orEmpty().ifBlank { "-1" },
            "oHeightBegin" to filter.heightBegin?.takeIf { it > 0 }?.toString().orEmpty().ifBlank { "-1" },
            "oHeightEnd" to filter.heightEnd?.takeIf { it > 0 }?.toString().orEmpty().ifBlank { "-1" },
            "oBeautyScore" to filter.beautyScore.toString()
        )
        // Only success or failure matters to callers, so toUnitResult drops the response body.
        return executor.execute { api.updateMatchCondition(params) }.toUnitResult()
    }

    suspend fun recordView(userId: String): ApiResult<Unit> {
        return executor.execute { api.addRecommendViewRecord(userId) }.toUnitResult()
    }

    suspend fun reject(recommendationId: String): ApiResult<Unit> {
        return executor.execute { api.rejectRecommendation(recommendationId) }.toUnitResult()
    }

    /**
     * Each popup type is confirmed through its own endpoint. Only Task uses popup.code, and only
     * VideoInvite uses action, which falls back to "LATER" when null. The when is the lambda's
     * value, so a new MatchPopupType needs a branch here.
     */
    suspend fun markPopupHandled(
        popup: MatchPopup,
        action: String? = null
    ): ApiResult<Unit> {
        return executor.execute {
            when (popup.type) {
                MatchPopupType.Location -> api.confirmLocationPopup(emptyMap())
                MatchPopupType.Minor -> api.confirmAdult(emptyMap())
                MatchPopupType.FeaturedMember -> api.confirmFeaturedPopup(emptyMap())
                MatchPopupType.Task -> api.markNewUserTaskPopupSeen(popup.code)
                MatchPopupType.VideoInvite -> api.postVideoMatchInviteAction(action ?: "LATER")
            }
        }.toUnitResult()
    }

    suspend fun restartMatching(): ApiResult<Unit> {
        return executor.execute { api.restartMatching(emptyMap()) }.toUnitResult()
    }

    suspend fun updateLocation(
        latitude: Double,
        longitude: Double
    ): ApiResult<Unit> {
        return executor.execute { api.updateLocation(latitude, longitude) }.toUnitResult()
    }

    suspend fun startVideoCall(
        userId: String,
        recommendationId: String
    ): ApiResult<MatchEvent> {
        // Blank ids are rejected locally with Unknown(null), so no request is sent for them.
        if (userId.isBlank() || recommendationId.isBlank()) {
            return ApiResult.Failure(ApiError.Unknown(null))
        }
        return when (
            val result = executor.executeRawResponse {
                api.initVideoCall(userId, recommendationId)
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A non-null result from toLegacyRequirement returns at once, before any of the
                // code checks below.
                toLegacyRequirement(result.data.code, result.data.message)?.let { event ->
                    return ApiResult.Success(event)
                }
                // Code 10002 counts as a success that asks for fresh recommendations and carries
                // the server message.
                if (result.data.code == 10002) {
                    return ApiResult.Success(
                        MatchEvent.RefreshRecommendations(result.data.message)
                    )
                }
                // The room id arrives as a primitive in the response's extra field
                val roomId = (result.data.extra as? JsonPrimitive)?.contentOrNull.orEmpty()
                // A call is granted only when the code is 10000 and a room id is present. If
                // payload is missing, the reward flag defaults to false and the texts default to
                // empty strings.
                if (result.data.code == 10000 && roomId.isNotBlank()) {
                    ApiResult.Success(
                        MatchEvent.Granted(
                            roomId = roomId,
                            showFirstReceiveReward = result.data.payload?.showFirstReceiveCallReward == true,
                            firstReceiveRewardTitle = result.data.payload?.firstReceiveCallRewardTitle.orEmpty(),
                            firstReceiveRewardDescription = result.data.payload?.firstReceiveCallRewardDesc.orEmpty(),
                            priceText = result.data.payload?.callPriceText.orEmpty()
                        )
                    )
                } else if (result.data.code == 10000) {
                    // Code 10000 without a room id cannot open a call, so it is reported as
                    // Unknown(null).
                    ApiResult.Failure(ApiError.Unknown(null))
                } else {
                    // Any other code is surfaced with the server's own code and message, so the
                    // caller can show it.
                    ApiResult.Failure(
                        ApiError.Failure(
                            code = result.data.code,
                            message = result.data.message
                        )
                    )
                }
            }
        }
    }

    /**
     * Blank ids fail early, as in startVideoCall. Otherwise the chat is unlocked by paying for a
     * MATCH_SEND_HEART_CHAT order tied to this user and recommendation.
     */
    suspend fun requestLoveChat(userId: String, recommendationId: String): ApiResult<ChatPermission> {
        if (userId.isBlank() || recommendationId.isBlank()) {
            return ApiResult.Failure(ApiError.Unknown(null))
        }
        val request = PaymentOrderRequest(
            businessType = "MATCH_SEND_HEART_CHAT",
            parameters = mapOf(
                "userNum" to userId,
                "fromWhere" to "dailyRecomm",
                "relaId" to recommendationId
            ),
            source = PaymentSource.UserEntry(
                entryCode = PaymentEntryCode.HOME_START_CHAT,
                relatedUserId = userId
            )
        )
        // A Failure from the payment call is returned unchanged. A Success carries either Settled
        // or Rejected.
        val paymentResult = paymentGateway.executeRedBeanOrder(request)
        return when (paymentResult) {
            is ApiResult.Failure -> paymentResult
            is ApiResult.Success -> when (val payment = paymentResult.data) {
                // A settled payment grants the chat permission directly.
                PaymentResult.Settled -> ApiResult.Success(ChatPermission.Granted)
                is PaymentResult.Rejected -> {
                    // A rejection code that toChatRequirement recognises becomes a requirement the
                    // caller can act on. If it returns null, the caller gets a Failure that keeps
                    // the payment's code and message.
                    val permission = toChatRequirement(
                        code = payment.code,
                        message = payment.message
                    )
                    if (permission != null) {
                        ApiResult.Success(permission)
                    } else {
                        ApiResult.Failure(
                            ApiError.Failure(
                                code = payment.code,
                                message = payment.message
                            )
                        )
                    }
                }
            }
        }
    }
}
