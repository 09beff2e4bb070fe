/*
 * Holds one WeChat VIP payment attempt's id and an optional callback reference.
 */
package com.obdavex.chat.feature.me.presentation.vip

data class PendingWeChatVipPayment(
    val attemptId: Long,
    val callbackReference: String? = null,
)
