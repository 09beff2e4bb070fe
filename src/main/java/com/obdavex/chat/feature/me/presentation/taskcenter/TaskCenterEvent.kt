/*
 * One-shot outcomes of loading tasks and claiming rewards, sent to the screen.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter

sealed interface TaskCenterEvent {
    data object LoadFailed : TaskCenterEvent
    data object ClaimSucceeded : TaskCenterEvent
    data class ClaimFailed(val message: String?) : TaskCenterEvent
}
