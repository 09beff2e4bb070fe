/*
 * Lifecycle states a beauty video processor reports to observers, with a failure reason when
 * unavailable.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano

sealed interface ProcessorState {
    data object Idle : ProcessorState
    data object Preparing : ProcessorState
    data object Ready : ProcessorState
    data class Unavailable(val reason: String) : ProcessorState
}
