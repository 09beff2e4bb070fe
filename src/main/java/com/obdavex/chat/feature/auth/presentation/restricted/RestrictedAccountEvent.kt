/*
 * One-shot navigation commands from the restricted-account view model: open an appeal, or return
 * to login.
 */
package com.obdavex.chat.feature.auth.presentation.restricted

sealed interface RestrictedAccountEvent {
    data class OpenAppeal(
        val customerServiceUserNum: String
    ) : RestrictedAccountEvent

    data object ReturnToLogin : RestrictedAccountEvent
}
