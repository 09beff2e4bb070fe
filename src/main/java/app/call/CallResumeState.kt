/*
 * Immutable snapshot of a call's progress, optional type, room and record status.
 */
package app.call

import com.obdavex.chat.feature.message.call.domain.CallType

data class CallResumeState(
    val inProgress: Boolean,
    val type: CallType?,
    val roomId: String,
    val recordStatus: Int
)
