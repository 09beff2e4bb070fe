package com.obdavex.chat.core.payment.domain

/**
 * Where in the app a payment was started; code is what routes and the server carry.
 */
enum class PaymentEntryCode {
    CALL_AI_ASSISTANT,
    CALL_GIFT,
    CALL_RENEW_DURATION,
    CALL_TRANSLATE,
    CHAT_AUTO_TRANSLATE_TEXT,
    CHAT_AUTO_TRANSLATE_VOICE,
    CHAT_GIFT,
    CHAT_PAYMENT,
    CHAT_RECEIVE_VIDEO_RECHARGE,
    CHAT_TRANSLATE,
    CHAT_VIDEO_CALL,
    CHAT_VOICE_CALL,
    HOME_ADVANCED_FILTER,
    HOME_MORE,
    HOME_START_CHAT,
    HOME_VIDEO_MATCH_CALL,
    MESSAGE_SEARCH_START_CHAT,
    MY_WALLET_RECHARGE,
    PROFILE_START_CHAT,
    SETTINGS_TRANSLATE,
    SETTINGS_VIP,
    VIEWED_ME_VIP,
    VIEW_RECORD_START_CHAT;

    val code: String get() = name

    companion object {
        fun fromCode(code: String?): PaymentEntryCode? = entries.firstOrNull { it.code == code }
    }
}
