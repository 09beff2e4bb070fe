/*
 * Turns the current connection session into a stream of the latest stored messages for one chat
 * target, capped at limit entries.
 */
package com.obdavex.chat.core.im

import app.chat.im.ChatTarget
import app.chat.im.ImMessage
import com.obdavex.chat.core.im.internal.connection.ImConnectionSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LatestMessagesTransform(
    private val manager: ImMessageManager,
    private val target: ChatTarget,
    private val limit: Int
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ImMessage>>,
        session: ImConnectionSession?
    ) {
        // With no session the collector receives a single empty list; otherwise it follows the DAO
        // query for that session's user.
        collector.emitAll(
            session?.let { manager.messageDao.observeMessages(it.userId, target, limit) }
                ?: flowOf(emptyList())
        )
    }
}
