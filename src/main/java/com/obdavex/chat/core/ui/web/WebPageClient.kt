/*
 * Turns WebView load events into host callbacks: page start reports loading, page finish reports
 * loaded, and main-frame errors, main-frame HTTP statuses of 400 or above, and every SSL error
 * report failure. Navigation requests are either kept in the WebView or handed to the host.
 */
package com.obdavex.chat.core.ui.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/** Web 页面状态客户端，负责把加载生命周期转成宿主 UI 状态。 */
internal class WebPageClient(
    private val onLoading: () -> Unit,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit,
    private val onOpenNonWebUrl: (String) -> Boolean
) : WebViewClient() {
    // shouldOverrideUrlLoading 允许的地址留在 WebView 内加载，其余地址交给宿主决定是否拦截。
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL is consumed by returning true, so the WebView loads nothing.
        val url = request?.url?.toString() ?: return true
        if (isUrlAllowed(url)) {
            // Returning false lets the WebView load the allowed URL itself.
            return false
        }
        // The host's answer becomes the result: true stops the WebView load, and false lets the
        // WebView load the URL anyway.
        return onOpenNonWebUrl(url)
    }

    // onPageStarted 页面主文档开始加载时进入加载态。
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onLoading()
    }

    // onPageFinished 页面正常加载完成。
    override fun onPageFinished(view: WebView?, url: String?) {
        onLoaded()
    }

    // onReceivedError 收到主文档网络错误时展示失败页。
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors from subresources such as images or scripts are ignored, so one broken asset does
        // not replace the whole page with the failure view.
        if (request?.isForMainFrame == true) {
            onFailed()
        }
    }

    // onReceivedHttpError 主文档返回 400 及以上状态码时展示失败页。
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // A missing response maps to 0, which fails the 400 check below, so no failure is
        // reported.
        val statusCode = errorResponse?.statusCode ?: 0
        if (request?.isForMainFrame == true && statusCode >= 400) {
            onFailed()
        }
    }

    // onReceivedSslError 阻止证书错误继续加载，用户侧只看到失败页。
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The load is cancelled rather than allowed to go on, and the host is told it failed even
        // when no handler was given.
        handler?.cancel()
        onFailed()
    }
}
