package app.me.remote

import app.me.wallet.TaskCenterItem
import com.obdavex.chat.feature.me.model.TaskRewardType
import com.obdavex.chat.feature.me.model.TaskStatus

fun TaskCenterResponseDto.toTaskCenterList(): List<TaskCenterItem> {
   // A null mapPayload throws IllegalStateException rather than yielding an empty list.
   return (mapPayload ?: error("Task center payload is missing")).taskCenterItems().mapNotNull {
        val taskCode = it.taskCodeValue()
        // Items without a positive task code are skipped
        if (taskCode <=0) {
            return@mapNotNull null
        }
       // Missing text fields become empty strings; any reward type other than exactly "point" maps
       // to RedBean.
       TaskCenterItem(
            taskCode = taskCode,
            title = it.titleValue() ?: "",
            description = it.descValue()?:"",
            rewardValue = it.rewardValueText(),
            rewardType = if(it.rewardTypeValue()=="point") TaskRewardType.Point else TaskRewardType.RedBean,
            buttonLabel = it.buttonLabelValue()?:"",
            status = when(it.statusValue()){
                // Statuses outside 0..3 become TaskStatus.Unknown instead of failing.
                0-> TaskStatus.Unfinished
                1->TaskStatus.Claimable
                2->TaskStatus.Claimed
                3-> TaskStatus.Expired
                else-> TaskStatus.Unknown
            }
        )
    }
}
