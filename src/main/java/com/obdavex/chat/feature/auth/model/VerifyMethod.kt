package com.obdavex.chat.feature.auth.model

/**
 * How the verification code reaches a phone. The server names each method by its code.
 */
enum class VerifyMethod(val code: String) {
    Sms("sms"),
    Voice("voice"),
    MissedCall("missedCall"),
    WhatsApp("whatsApp"),
    ;

    companion object {
        /** An unknown or blank code gives null. */
        fun fromCode(code: String?): VerifyMethod? = entries.firstOrNull { it.code == code?.trim() }
    }
}
