/*
 * Serializable call-start payload holding a reward flag, the reward texts and the price text, each
 * defaulting to false or empty when absent.
 */
package app.call.remote

import kotlinx.serialization.Serializable

@Serializable
data class CallStartPayloadDto(
    val showFirstReceiveCallReward: Boolean = false,
    val firstReceiveCallRewardTitle: String = "",
    val firstReceiveCallRewardDesc: String = "",
    val callPriceText: String = "",
)
