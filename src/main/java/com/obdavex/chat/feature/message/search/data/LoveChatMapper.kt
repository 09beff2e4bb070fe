/*
 * Builds the payment order for starting a love chat from message search, and turns a rejected
 * payment into the requirement the user must meet when its code is recognized. The request goes to
 * the payment service, and a rejection comes back through toLoveChatFailure.
 */
package com.obdavex.chat.feature.message.search.data

import app.messagesearch.LoveChatPermission
import com.obdavex.chat.core.payment.application.PaymentResult
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.search.domain.MessageSearchLoveChatRequirement

/**
 * Returns null for unrecognized codes, which the caller treats as a plain failure.
 */
internal fun toLoveChatFailure(rejected: PaymentResult.Rejected): LoveChatPermission.Required? = rejected.mapRequirementFailure()

/**
 * The target userId fills both the userNum parameter and the payment source, which is tagged as a
 * message-search chat start.
 */
fun buildLoveChatRequest(userId: String): PaymentOrderRequest = PaymentOrderRequest(
    businessType = "MATCH_SEND_HEART_CHAT",
    parameters = mapOf("userNum" to userId, "fromWhere" to "SEARCH", "relaId" to ""),
    source = PaymentSource.UserEntry(PaymentEntryCode.MESSAGE_SEARCH_START_CHAT, userId)
)

// Maps a rejection code to the step the user must complete first; other codes yield null.
private fun PaymentResult.Rejected.mapRequirementFailure(): LoveChatPermission.Required? {
    val requirement = when (code) {
        11031 -> MessageSearchLoveChatRequirement.EditProfile
        11206 -> MessageSearchLoveChatRequirement.VerifyIdentity
        13017 -> MessageSearchLoveChatRequirement.CompleteRegistration
        13045 -> MessageSearchLoveChatRequirement.OpenVip
        16014 -> MessageSearchLoveChatRequirement.RechargeRedBeans
        20011 -> MessageSearchLoveChatRequirement.VerifyProfilePhoto
        else -> return null
    }
    // The rejection's own message travels with the requirement.
    return LoveChatPermission.Required(requirement, message)
}
