/*
 * One-shot outcomes of an unblock request, success or failure, without data.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

sealed interface BlockedUsersEvent {
    data object Unblocked : BlockedUsersEvent

    data object UnblockFailed : BlockedUsersEvent
}
