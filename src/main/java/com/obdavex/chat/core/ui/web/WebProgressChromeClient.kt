/*
 * Passes WebView load progress to the host, clamped to the range 0 to 100.
 */
package com.obdavex.chat.core.ui.web

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Web 页面加载进度监听器，负责把 WebView 的百分比进度传给宿主页面。 */
internal class WebProgressChromeClient(
    private val onProgress: (Int) -> Unit
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        onProgress(newProgress.coerceIn(0, 100))
    }
}
