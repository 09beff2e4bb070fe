/*
 * Immutable row data for one entry in the blocked users list.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

data class BlockedUserItem(
    val rejectedUserId: String,
    val userNum: String,
    val nickname: String,
    val authInfo: String,
    val avatarUrl: String,
)
