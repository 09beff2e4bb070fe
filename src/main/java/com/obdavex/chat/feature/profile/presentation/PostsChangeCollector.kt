/*
 * Collects Boolean flow values and runs the action for each true one, ignoring false.
 */
package com.obdavex.chat.feature.profile.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class PostsChangeCollector(
    private val action: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) action()
    }
}
