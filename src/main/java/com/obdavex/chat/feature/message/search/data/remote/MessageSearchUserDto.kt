/*
 * Holds one user entry from a message search response; every property has a default, so
 * kotlinx.serialization tolerates absent keys.
 */
package com.obdavex.chat.feature.message.search.data.remote

import kotlinx.serialization.Serializable

/**
 * Absent text fields decode as empty strings and counts as zero, while the name and picture fields
 * stay null.
 */
@Serializable
data class MessageSearchUserDto(
    val userNum: String = "",
    val nick: String? = null,
    val userNick: String? = null,
    val avatar: String? = null,
    val headPhotoUrl: String? = null,
    val userHeadPhotoPicId: String? = null,
    val hasVisibleChatRecord: Boolean = false,
    val sendHeadChatStatus: Int = 0,
    val msgType: String = "",
    val msgContent: String = "",
    val timeStamp: String = "",
    val unReadCount: Int = 0,
    val lType: Int = 0,
)
