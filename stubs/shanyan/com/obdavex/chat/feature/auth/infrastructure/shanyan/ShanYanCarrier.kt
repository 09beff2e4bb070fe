// Stand-in for the carrier one-click login SDK (ShanYan), which can't be had here. It answers that
// one-click login is not available on this device, so the login screen offers the other ways.
package com.obdavex.chat.feature.auth.infrastructure.shanyan

internal object ShanYanCarrier {
    /** No carrier SDK and no SIM: one-click login is not supported. */
    val isSupported: Boolean = false

    /** Pre-fetching the masked number never succeeds. */
    fun prepare(onResult: (Boolean) -> Unit) = onResult(false)

    /** The auth page can't open, so no token comes back: the caller hears a failure. */
    fun openAuthPage(options: ShanYanLoginUiOptions, onToken: (String) -> Unit, onFailure: () -> Unit) = onFailure()

    fun closeAuthPage() = Unit
}
