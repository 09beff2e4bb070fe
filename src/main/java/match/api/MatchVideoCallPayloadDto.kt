/*
 * Holds a payload decoded with kotlinx.serialization; every field has a default, so missing keys
 * decode to false or empty strings.
 */
package match.api

import kotlinx.serialization.Serializable
import serialization.LenientBooleanSerializer

@Serializable
data class MatchVideoCallPayloadDto(
    @Serializable(with = LenientBooleanSerializer::class)
    val showFirstReceiveCallReward: Boolean = false,
    val firstReceiveCallRewardTitle: String = "",
    val firstReceiveCallRewardDesc: String = "",
    val callPriceText: String = "",
)
