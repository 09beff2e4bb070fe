/*
 * Turns a failed call-accept error into a recharge prompt, but only for video calls from a known
 * user that fail with the recharge code; every other case yields null.
 */
package com.obdavex.chat.app

import app.call.IncomingCall
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.presentation.CallRechargePrompt

const val RECHARGE_ERROR_CODE = 16017

internal fun toCallPrompt(call: IncomingCall, error: ApiError): CallRechargePrompt? {
    val failure = error as? ApiError.Failure ?: return null
    // Blank user IDs are rejected because the payment source must name the related user.
    if (failure.code != RECHARGE_ERROR_CODE ||
        call.type != CallType.Video || call.userId.isBlank()
    ) return null
    return CallRechargePrompt(
        message = failure.message.orEmpty(),
        source = PaymentSource.UserEntry(
            entryCode = PaymentEntryCode.CHAT_RECEIVE_VIDEO_RECHARGE,
            relatedUserId = call.userId,
        ),
    )
}
