/*
 * Pairs a navigation target with the dedupe key it was queued under.
 */
package com.obdavex.chat.app.push

data class PushNavigationRequest(
    val id: String,
    val target: PushTarget,
)
