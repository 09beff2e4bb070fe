/*
 * Converts a task center response into TaskCenterItem models, turning missing text into empty
 * strings and raw reward types and statuses into enums.
 */
package app.me.remote

import app.me.wallet.TaskCenterItem
import com.obdavex.chat.feature.me.model.TaskRewardType
import com.obdavex.chat.feature.me.model.TaskStatus

internal fun TaskCenterResponseDto.toTaskCenterList(): List<TaskCenterItem> {
   // A null map throws IllegalStateException rather than giving an empty list.
   return (map ?: error("Task center payload is missing")).taskCenter.mapNotNull {
        val taskCode = it.taskCode
        // Items without a positive task code are skipped
        if (taskCode <=0) {
            return@mapNotNull null
        }
       // Any reward type other than exactly "point" becomes RedBean.
       TaskCenterItem(
            taskCode = taskCode,
            title = it.title ?: "",
            description = it.desc?:"",
            rewardValue = it.rewardValue,
            rewardType = if(it.rewardType=="point") TaskRewardType.Point else TaskRewardType.RedBean,
            buttonText = it.buttonText?:"",
            status = when(it.status){
                // Status codes outside 0 to 3 become Unknown.
                0-> TaskStatus.Unfinished
                1->TaskStatus.Claimable
                2->TaskStatus.Claimed
                3-> TaskStatus.Expired
                else-> TaskStatus.Unknown
            }
        )
    }
}
