/*
 * Collects triples from a flow and, when shouldPrefetch accepts one, runs the callback currently
 * held in the given State.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.runtime.State
import com.obdavex.chat.feature.pulse.presentation.shouldPrefetch
import kotlinx.coroutines.flow.FlowCollector

internal class PostGridFlowCollector(
    private val gridState: State<() -> Unit>,
) : FlowCollector<Triple<Int, Int, Boolean>> {
    override suspend fun emit(value: Triple<Int, Int, Boolean>) {
        if (shouldPrefetch(
                value.first,
                value.second,
                value.third,
            )
        ) {
            // The State is read on each emit, so the newest callback runs.
            gridState.value()
        }
    }
}
