/*
 * Describes one task-center entry and works out the screen its button opens from taskCode alone;
 * any code outside the listed values gives null.
 */
package app.me.wallet

import com.obdavex.chat.feature.me.model.TaskDestination
import com.obdavex.chat.feature.me.model.TaskRewardType
import com.obdavex.chat.feature.me.model.TaskStatus

data class TaskCenterItem(
    val taskCode: Int,
    val title: String,
    val description: String,
    val rewardValue: String,
    val rewardType: TaskRewardType,
    val buttonText: String,
    val status: TaskStatus,
) {
    // Screen the task's action button leads to, chosen by task code
    val destination: TaskDestination?
        get() = when (taskCode) {
            1, 13 -> TaskDestination.Home
            // Codes 2 and 4 through 10 all open profile editing, so taskCode 7 resolves to
            // EditProfile.
            2, 4, 5, 6, 7, 8, 9, 10 -> TaskDestination.EditProfile
            3 -> TaskDestination.Publisher
            11, 12 -> TaskDestination.Chats
            else -> null
        }
}
