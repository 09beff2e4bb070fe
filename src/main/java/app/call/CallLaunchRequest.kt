/*
 * Immutable description of a call to start or answer, naming the other user and the CallType.
 */
package app.call

import com.obdavex.chat.feature.message.call.domain.CallType

/**
 * roomId defaults to empty and incoming to false; showFirstReceiveReward is false by default, with
 * an empty reward title and description.
 */
data class CallLaunchRequest(
    val userId: String,
    val roomId: String = "",
    val type: CallType,
    val displayName: String,
    val avatarUrl: String,
    val incoming: Boolean = false,
    val showFirstReceiveReward: Boolean = false,
    val firstReceiveRewardTitle: String = "",
    val firstReceiveRewardDescription: String = "",
    val priceText: String = "",
)
