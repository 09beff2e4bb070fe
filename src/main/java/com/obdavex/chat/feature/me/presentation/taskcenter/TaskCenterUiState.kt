/*
 * Screen snapshot: loaded tasks, the task chosen for claiming, and whether a claim runs.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter

import app.me.wallet.TaskCenterItem

data class TaskCenterUiState(
    val tasks: List<TaskCenterItem> = emptyList(),
    val pendingReward: TaskCenterItem? = null,
    val isClaiming: Boolean = false,
)
