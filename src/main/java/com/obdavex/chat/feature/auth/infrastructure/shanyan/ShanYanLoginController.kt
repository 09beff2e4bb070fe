/*
 * Wraps ShanYanCarrier's one-click sign-in steps behind one object and tracks whether a prepared
 * number is waiting. prepare stores the carrier's answer in isReady before passing it on.
 * authorize clears isReady and opens the auth page, and finishAuthPage closes that page. A caller
 * therefore checks isReady, prepares when it is false, and then authorizes.
 */
package com.obdavex.chat.feature.auth.infrastructure.shanyan

import android.content.Context

/** 闪验一键登录：预取号、拉起授权页、关闭授权页，结果通过回调交给登录页。 */
internal class ShanYanLoginController(context: Context) {
    /** isReady 预取号是否已成功，成功后可直接拉起授权页。 */
    var isReady: Boolean = false
        private set

    /** isSupported 当前设备是否支持一键登录。 */
    val isSupported: Boolean get() = ShanYanCarrier.isSupported

    /** isAuthEnabled 一键登录是否已开通。 */
    val isAuthEnabled: Boolean get() = ShanYanCarrier.isSupported

    fun prepare(onResult: (Boolean) -> Unit) {
        ShanYanCarrier.prepare { ready ->
            isReady = ready
            onResult(ready)
        }
    }

    fun authorize(
        uiOptions: ShanYanLoginUiOptions,
        onToken: (String) -> Unit,
        onAlternateLogin: (ShanYanAlternateLogin) -> Unit,
        onFallbackCancelled: () -> Unit,
        onFailure: () -> Unit,
        onFallbackRequested: () -> Unit,
    ) {
        // A launch uses up the pre-fetched number; the next one prepares again.
        isReady = false
        ShanYanCarrier.openAuthPage(uiOptions, onToken, onFailure)
    }

    fun finishAuthPage() {
        ShanYanCarrier.closeAuthPage()
    }
}
