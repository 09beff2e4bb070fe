package com.obdavex.chat.feature.message.chat.data

import chat.ChatAssistSuggestions
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.chat.remote.ChatApi

class ChatRepository(
    private val chatApi: ChatApi,
    private val apiCallExecutor: ApiCallExecutor,
    private val imClient: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository
) {
    companion object {
        private const val ERROR_CODE_120101 = 120101
        private const val ERROR_CODE_120100 = 120100
        private const val ERROR_CODE_120100_ALT = 120100
    }

    suspend fun inviteOtherToStartPaidChat(userId: String): ApiResult<Unit> {
        // The response body is dropped; callers only learn success or the failure.
        return when (val result = apiCallExecutor.execute { chatApi.startPaidChat(userId) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * A missing quota item returns true, so input is blocked only when the server reports it
     * exhausted.
     */
    suspend fun isLoveAssistantInputAvailable(userId: String): ApiResult<Boolean> {
        return when (
            val result = apiCallExecutor.executeRawResponse {
                chatApi.getLoveAssistantQuota(userId)
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                // 10000 is the server's success code
                if (response.versionCode != 10000) {
                    ApiResult.Failure(
                        ApiError.Failure(
                            code = response.versionCode,
                            message = response.versionName
                        )
                    )
                } else {
                    val quota = response.mapValue
                    val quotaResult = quota?.aiResult
                    // Values nested under aiResult win over top-level ones, and a missing flag
                    // means not a member.
                    val isMember = quotaResult?.currentUserMember ?: quota?.currentUserMember ?: false
                    // Falls back to the camel-case feature type when the snake-case one is blank
                    val inputOptimizeItem = (quotaResult?.quotaItems ?: quota?.quotaItems.orEmpty())
                        .firstOrNull { item ->
                            val featureType = item.snakeFeatureType.orEmpty().ifBlank { item.featureType.orEmpty() }
                            featureType == "input_optimize"
                        }
                    // Counts as used up only when the input_optimize item exists, the user is not
                    // a member, neither unlock flag is set and the larger remaining count is at
                    // most 0. For example, snake count 0 and camel count 3 gives 3, so input stays
                    // available.
                    val fullyConsumed = inputOptimizeItem?.let { item ->
                        !isMember &&
                            !item.isUnlocked &&
                            !item.snakeIsUnlocked &&
                            maxOf(item.snakeRemainingCount, item.remainingCount) <= 0
                    } == true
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
            val result = apiCallExecutor.executeRawResponse {
                // A false flag sends null rather than 0.
                chatApi.getChatAssist(
                    userId = userId,
                    showOpeningGreeting = 1.takeIf { openingOnly },
                    showCallGuidePopup = 1.takeIf { callGuideOnly }
                )
            }
        ) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val response = result.data
                // Any code other than 10000 becomes a failure carrying the server's code and
                // message.
                if (response.versionCode != 10000) {
                    return ApiResult.Failure(
                        ApiError.Failure(
                            code = response.versionCode,
                            message = response.versionName
                        )
                    )
                }
                // Texts are trimmed and blank ones dropped before counting. Three usable texts
                // give the first two, one gives an empty list, and the list is empty unless
                // showOpeningGreeting is true.
                val payload = response.payload
                // Opening suggestions are only shown as a complete pair
                val openingSuggestions = payload?.openingMessages
                    .orEmpty()
                    .mapNotNull { it.text?.trim()?.takeIf(String::isNotBlank) }
                    .take(2)
                    .takeIf { payload?.showOpeningGreeting == true && it.size == 2 }
                    .orEmpty()

                // Null unless the popup flag is set and the milestone is 20, 40 or 70.
                val callGuideMilestone = payload?.let { data ->
                    data.callGuideMilestone
                        .takeIf { data.showCallGuidePopup && it in setOf(20, 40, 70) }
                }

                ApiResult.Success(
                    ChatAssistSuggestions(
                        openingMessages = openingSuggestions,
                        callGuideMilestone = callGuideMilestone
                    )
                )
            }
        }
    }
}
