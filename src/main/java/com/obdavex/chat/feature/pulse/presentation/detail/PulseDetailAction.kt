package com.obdavex.chat.feature.pulse.presentation.detail

import com.obdavex.chat.feature.pulse.presentation.PulseError
import app.pulse.PulsePostUpdate

/** 详情页业务事件。 */
sealed interface PulseDetailAction {
    /** 当前作者删除帖子成功。 */
    data object Deleted : PulseDetailAction

    /** 最后一条帖子被移除后关闭详情页。 */
    data class CloseAfterRemoval(val updates: List<PulsePostUpdate>) : PulseDetailAction

    /** 打开身份认证页面。 */
    data object OpenIdentityVerification : PulseDetailAction

    /** 详情相关操作失败。 */
    data class ActionFailed(val error: PulseError) : PulseDetailAction
}
