package com.obdavex.chat.app.message

import com.obdavex.chat.core.network.ApiError
import app.call.IncomingCall

/*
 * Outcome of dispatching an incoming call:
 *  - [Accepted]: the call may go ahead.
 *  - [Rejected]: the call was refused; it carries the [ApiError] of the refusal.
 */
internal sealed interface CallDecision {
    /**
     * Both outcomes keep the call, so it stays available after the decision.
     */
    data class Accepted(val call: IncomingCall) : CallDecision
    data class Rejected(val call: IncomingCall, val error: ApiError) : CallDecision
}
