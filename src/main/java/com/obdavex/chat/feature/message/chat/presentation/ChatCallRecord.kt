/*
 * Holds the display data for one call entry in a chat timeline. This covers the call type, status
 * and duration, the room, a name and avatar, first-receive reward texts and a price text.
 */
package com.obdavex.chat.feature.message.chat.presentation

import com.obdavex.chat.feature.message.call.domain.CallType

data class ChatCallRecord(
    val type: CallType,
    val status: ChatCallRecordStatus,
    val durationMillis: Long,
    val roomId: String,
    val displayName: String,
    val avatarUrl: String,
    val showFirstReceiveReward: Boolean,
    val firstReceiveRewardTitle: String,
    val firstReceiveRewardDescription: String,
    val priceText: String
) {
    /**
     * True only for Waiting or Ongoing status, and false for every other status.
     */
    val isInProgress: Boolean
        get() = status == ChatCallRecordStatus.Waiting || status == ChatCallRecordStatus.Ongoing
}
