package com.obdavex.chat.feature.me.presentation.wallet

/**
 * 待确认的微信钱包付款：本次尝试的 id 与可选的回调关联引用。
 */
data class PendingWeChatWalletPayment(
    val attemptId: Long,
    val callbackReference: String? = null,
)
