package com.obdavex.chat.feature.auth.presentation.login

/** Where a one-click login launch stands: nothing running, preparing the carrier, or its page opening. */
internal enum class ShanYanLaunchPhase {
    Idle,
    Preparing,
    Opening,
    ;

    val isBusy: Boolean get() = this != Idle
}
