/*
 * Two reward kinds; TaskCenterScreen shows a red bean icon for RedBean and a coin otherwise.
 */
package com.obdavex.chat.feature.me.model

enum class TaskRewardType {
    Point, RedBean
}
