/*
 * Checks toCallPrompt against one video call. The recharge code yields a prompt with the error's
 * message and a user-entry source carrying the call's first value, "100004". A voice call, another
 * failure code or a network error each yields null.
 */
package com.obdavex.chat.app

import app.call.IncomingCall
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.presentation.CallRechargePrompt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rule behind the banner's recharge prompt: only the recharge code on a video call asks to recharge. */
class CallErrorMapperTest {
    private val video = IncomingCall("100004", "room-1", CallType.Video, "Cara", "")

    @Test
    fun onlyTheRechargeCodeOnAVideoCallGivesThePrompt() {
        assertEquals(
            CallRechargePrompt("Recharge to answer", PaymentSource.UserEntry(PaymentEntryCode.CHAT_RECEIVE_VIDEO_RECHARGE, "100004")),
            toCallPrompt(video, ApiError.Failure(RECHARGE_ERROR_CODE, "Recharge to answer")),
        )
        assertNull(toCallPrompt(video.copy(type = CallType.Voice), ApiError.Failure(RECHARGE_ERROR_CODE, "Recharge to answer")))
        // A different failure code gives no prompt, even though its message also concerns balance.
        assertNull(toCallPrompt(video, ApiError.Failure(100010, "not enough red beans")))
        assertNull(toCallPrompt(video, ApiError.Network))
    }
}
