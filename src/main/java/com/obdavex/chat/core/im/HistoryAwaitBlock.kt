/*
 * Wraps a deferred history page so callers suspend until it completes, then receive it.
 */
package com.obdavex.chat.core.im

import app.chat.im.ImMessagePage
import kotlinx.coroutines.Deferred

internal class HistoryAwaitBlock(
    private val deferred: Deferred<ImMessagePage>
) {
    suspend operator fun invoke(): ImMessagePage = deferred.await()
}
