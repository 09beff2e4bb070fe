package com.obdavex.chat.core.payment.domain

/**
 * Where a payment came from: no entry, an entry point, or an entry point about another user.
 * Orders carry it as params payEntry and relatedUserId.
 */
sealed interface PaymentSource {
    data object Idle : PaymentSource

    data class Entry(val entryCode: PaymentEntryCode) : PaymentSource

    data class UserEntry(val entryCode: PaymentEntryCode, val relatedUserId: String) : PaymentSource

    fun toParamMap(): Map<String, String> = when (this) {
        Idle -> emptyMap()
        is Entry -> mapOf("payEntry" to entryCode.code)
        is UserEntry -> mapOf("payEntry" to entryCode.code, "relatedUserId" to relatedUserId)
    }

    companion object {
        /**
         * An unknown code gives Idle; a blank user id gives an entry without a user.
         */
        fun create(payEntryCode: String?, relatedUserId: String?): PaymentSource {
            val entryCode = PaymentEntryCode.fromCode(payEntryCode) ?: return Idle
            return if (relatedUserId.isNullOrBlank()) Entry(entryCode) else UserEntry(entryCode, relatedUserId)
        }

        fun fromPayEntry(payEntryCode: String?, relatedUserId: String?): PaymentSource = create(payEntryCode, relatedUserId)

        fun from(payEntryCode: String?, relatedUserId: String?): PaymentSource = create(payEntryCode, relatedUserId)
    }
}
