/*
 * Lists tasks from TaskCenterUiState, each row with its reward and a button, and shows a reward
 * dialog while uiState.pendingReward is set. Every enabled button calls onShowReward with its
 * task, and the handler decides what happens for a claimable task and for an unfinished one. The
 * dialog's confirm calls onClaim. While uiState.isClaiming is true, the confirm shows loading and
 * cancel is disabled.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.me.wallet.TaskCenterItem
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.me.model.TaskRewardType
import com.obdavex.chat.feature.me.model.TaskStatus

private val TaskAccentColor = Color(0xFFFF7C29)

/**
 * The task list. A task's button opens its reward when it can be claimed, or the screen where it
 * is done; the reward dialog claims it.
 */
@Composable
internal fun TaskCenterScreen(
    uiState: TaskCenterUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onShowReward: (TaskCenterItem) -> Unit,
    onDismissReward: () -> Unit,
    onClaim: () -> Unit,
) {
    Scaffold(
        containerColor = Color.White,
        topBar = { AppTopBar(title = stringResource(R.string.taskCenterTitle), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // Rows are keyed by taskCode, so task codes must be unique within the list.
            items(uiState.tasks, key = { it.taskCode }) { task ->
                TaskRow(task = task, onClick = { onShowReward(task) })
            }
        }
    }

    // Confirm reuses the task's own button text, and cancel uses the platform's
    // android.R.string.cancel.
    uiState.pendingReward?.let { task ->
        AppAlertDialog(
            onDismissRequest = onDismissReward,
            confirmText = task.buttonText,
            onConfirm = onClaim,
            title = { Text(task.title) },
            text = { TaskReward(task, Modifier.align(Alignment.CenterHorizontally)) },
            dismissText = stringResource(android.R.string.cancel),
            confirmLoading = uiState.isClaiming,
            dismissEnabled = !uiState.isClaiming,
        )
    }
}

@Composable
private fun TaskRow(task: TaskCenterItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(task.title, color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Text(task.description, color = Color(0xFF8E8E93), fontSize = 12.sp)
            // The same TaskReward is used inside the dialog, where the modifier passed in centres
            // it.
            TaskReward(task)
        }
        // Claimed and expired tasks keep their label but take no tap.
        val active = task.status == TaskStatus.Claimable || task.status == TaskStatus.Unfinished
        // Only Claimable gets the full orange. Every other status gets the paler shade, including
        // the disabled ones.
        AppButton(
            onClick = onClick,
            enabled = active,
            brush = SolidColor(if (task.status == TaskStatus.Claimable) TaskAccentColor else Color(0xFFFFB37F)),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
        ) {
            Text(task.buttonText, color = Color.White, fontSize = 14.sp)
        }
    }
}

/**
 * The modifier applies only to the outer Row, which callers use for placement.
 */
@Composable
private fun TaskReward(task: TaskCenterItem, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Red beans get their own icon, and any other reward type shows the coin.
        Image(
            painter = painterResource(if (task.rewardType == TaskRewardType.RedBean) R.drawable.ic_red_bean else R.drawable.ic_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        // The value is shown as given after a plus sign, so a rewardValue of 20 reads "+20".
        Text("+" + task.rewardValue, modifier = Modifier.padding(start = 4.dp), color = TaskAccentColor, fontSize = 14.sp)
    }
}
