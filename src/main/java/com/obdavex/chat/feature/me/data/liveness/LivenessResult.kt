package com.obdavex.chat.feature.me.data.liveness

/**
 * 活体检测结果。
 *
 * [Success] 的 [payload] 为 SDK 返回的数据。
 */
sealed interface LivenessResult {
    /**
     * Built only from a SUCCESS code with non-blank data.
     */
    data class Success(val payload: String) : LivenessResult
    data class Failure(val message: String?) : LivenessResult
    data object Cancelled : LivenessResult
}
