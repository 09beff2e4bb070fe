/*
 * Closed set of banner variants; only Notice carries a payload, its text.
 */
package com.obdavex.chat.feature.message.chat.presentation

sealed interface BannerState {
    data object System : BannerState

    data object WaitingForAgree : BannerState

    data class Notice(val text: String) : BannerState

    data object BeautyGuide : BannerState
}
