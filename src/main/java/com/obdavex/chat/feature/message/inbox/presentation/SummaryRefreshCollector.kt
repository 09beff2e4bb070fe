/*
 * Turns each Unit emission from a flow into a refresh request on the view model.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import kotlinx.coroutines.flow.FlowCollector

class SummaryRefreshCollector(
    private val model: MessageViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.requestRefresh()
    }
}
