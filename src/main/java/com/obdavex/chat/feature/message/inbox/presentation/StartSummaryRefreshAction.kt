/*
 * Runs the view model's pending-refresh flush as a suspendable action.
 */
package com.obdavex.chat.feature.message.inbox.presentation

internal class StartSummaryRefreshAction(
    private val model: MessageViewModel,
) {
    suspend fun run() {
        model.flushPendingRefresh()
    }
}
