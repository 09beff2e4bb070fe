/*
 * Forwards each connection event collected from a flow to the manager's handleConnectionEvent,
 * with no filtering or buffering.
 */
package com.obdavex.chat.core.im

import com.obdavex.chat.core.im.internal.connection.ImConnectionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionEventCollector(
    private val manager: ImMessageManager
) : FlowCollector<ImConnectionEvent> {
    override suspend fun emit(value: ImConnectionEvent) {
        manager.handleConnectionEvent(value)
    }
}
