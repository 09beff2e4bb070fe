/*
 * Incoming call details (caller id, name, avatar, room and call type) plus the same optional
 * reward and price fields as CallStartResult, which default to false or empty.
 */
package app.call

import com.obdavex.chat.feature.message.call.domain.CallType

data class IncomingCall(
    val userId: String,
    val roomId: String,
    val type: CallType,
    val displayName: String,
    val avatarUrl: String,
    val showFirstReceiveReward: Boolean = false,
    val firstReceiveRewardTitle: String = "",
    val firstReceiveRewardDescription: String = "",
    val priceText: String = "",
)
