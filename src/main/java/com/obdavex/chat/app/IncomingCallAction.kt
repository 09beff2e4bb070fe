/*
 * Defines the one-shot events the app view model emits about incoming calls and session end.
 */
package com.obdavex.chat.app

import app.call.IncomingCall

internal sealed interface IncomingCallAction {
    data class IncomingCallActionFailed(val call: IncomingCall) : IncomingCallAction
    data class OpenIncomingCall(val call: IncomingCall) : IncomingCallAction
    data object SessionEnded : IncomingCallAction
}
