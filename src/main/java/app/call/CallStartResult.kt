/*
 * Room of a started call, plus reward and price texts that default to false or empty.
 */
package app.call

data class CallStartResult(
    val roomId: String,
    val showFirstReceiveReward: Boolean = false,
    val firstReceiveRewardTitle: String = "",
    val firstReceiveRewardDescription: String = "",
    val priceText: String = "",
)
