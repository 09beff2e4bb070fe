/*
 * Forces a first-page sync with sdkOnly false, but only while the view model is on its initial
 * load.
 */
package com.obdavex.chat.feature.message.inbox.presentation

internal class SyncFirstPageAction(
    private val model: MessageViewModel,
) {
    suspend fun run() {
        if (model.isInitialLoad) {
            model.syncFirstPageForced(sdkOnly = false)
        }
    }
}
