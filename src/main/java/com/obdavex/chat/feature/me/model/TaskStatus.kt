/*
 * Five task states; only Claimable and Unfinished leave the task button enabled.
 */
package com.obdavex.chat.feature.me.model

enum class TaskStatus {
    Unfinished, Claimable, Claimed, Expired, Unknown
}
