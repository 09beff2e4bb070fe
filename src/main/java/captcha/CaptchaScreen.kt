/*
 * Shows a captcha page in a locked-down WebView inside Compose and returns the page's result
 * string to the caller. CaptchaScreen owns the retry state: each retry increments attempts, which
 * resets loading and failed and, through key, rebuilds CaptchaWebView. The web view loads the
 * captcha URL, and once a page on the captcha host finishes loading, the client injects
 * BRIDGE_SCRIPT, which forwards page messages to a JsMessageBridge registered under BRIDGE_NAME.
 * Those messages go through CaptchaMessageParser, and the first non-null result from a given web
 * view reaches onResult. Navigation off the host is blocked, while main-frame and SSL errors end
 * the attempt and show the retry button.
 */
package captcha

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import java.util.concurrent.atomic.AtomicBoolean

private const val HOST = "captcha.example"
private const val CAPTCHA_URL = "https://captcha.example/captcha.html"
/**
 * Must stay equal to the CaptchaAndroid object the injected script calls, or every forwarded
 * message is silently dropped by the script's try/catch.
 */
private const val BRIDGE_NAME = "CaptchaAndroid"

// Forwards captcha messages posted by the page (via uni.postMessage or window messages) to the native bridge.
private const val BRIDGE_SCRIPT = """(function() {
  if (window.__uniSoulAndroidCaptchaBridgeInstalled) return;
  window.__uniSoulAndroidCaptchaBridgeInstalled = true;
  function forward(payload) {
    try { CaptchaAndroid.postMessage(JSON.stringify(payload)); } catch (_) {}
  }
  function patchUni() {
    window.uni = window.uni || {};
    if (window.uni.__androidCaptchaBridgePatched) return;
    var original = window.uni.postMessage;
    window.uni.postMessage = function(message) {
      forward(message);
      if (typeof original === 'function') return original.apply(this, arguments);
    };
    window.uni.__androidCaptchaBridgePatched = true;
  }
  patchUni();
  var attempts = 0;
  var timer = setInterval(function() {
    patchUni();
    attempts += 1;
    if (attempts >= 20) clearInterval(timer);
  }, 300);
  window.addEventListener('message', function(event) {
    forward(event && event.data);
  }, false);
})();"""

private fun isCaptchaUrl(url: String?): Boolean {
    val uri = Uri.parse(url ?: return false) ?: return false
    return uri.scheme == "https" && uri.host == HOST
}

@Composable
fun CaptchaScreen(onResult: (String) -> Unit, onBack: () -> Unit) {
    var attempts by remember { mutableIntStateOf(0) }
    // remember(attempts) recreates these two values on each retry, so a new attempt starts with
    // the spinner showing and the retry button hidden.
    var loading by remember(attempts) { mutableStateOf(true) }
    var failed by remember(attempts) { mutableStateOf(false) }
    BackHandler(onBack = onBack)

    Box(Modifier.fillMaxSize()) {
        // Keyed by attempt so a retry recreates the web view.
        key(attempts) {
            CaptchaWebView(
                onLoadingChanged = { loading = it },
                onLoadFailed = {
                    loading = false
                    failed = true
                },
                onResult = onResult,
            )
        }
        // onLoadFailed also clears loading, so after a failure only the retry button shows.
        if (loading && !failed) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        if (failed) {
            AppButton(
                onClick = { attempts += 1 },
                modifier = Modifier.align(Alignment.Center),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
            ) { Text(stringResource(R.string.retry)) }
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun CaptchaWebView(
    onLoadingChanged: (Boolean) -> Unit,
    onLoadFailed: () -> Unit,
    onResult: (String) -> Unit,
) {
    // The factory runs once per keyed instance, so each retry gets a fresh completed flag along
    // with the new WebView.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            val completed = AtomicBoolean(false)
            lateinit var webView: WebView
            webView = WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                settings.javaScriptCanOpenWindowsAutomatically = false
                settings.setSupportMultipleWindows(false)
                // A message is ignored unless the view currently shows a captcha-host page.
                // compareAndSet lets onResult fire at most once per web view, even when the page
                // sends the same result through both uni.postMessage and a window message.
                addJavascriptInterface(JsMessageBridge { message ->
                    if (!isCaptchaUrl(webView.url)) return@JsMessageBridge
                    val result = CaptchaMessageParser.parse(message) ?: return@JsMessageBridge
                    if (completed.compareAndSet(false, true)) onResult(result)
                }, BRIDGE_NAME)
                webViewClient = CaptchaWebViewClient(onLoadingChanged, onLoadFailed)
                // The _cv query gets the current millis, so each load requests a distinct URL, for
                // example captcha.html?_cv=<millis>, rather than a copy cached under the plain
                // URL.
                loadUrl(
                    Uri.parse(CAPTCHA_URL).buildUpon()
                        .appendQueryParameter("_cv", System.currentTimeMillis().toString())
                        .build()
                        .toString(),
                )
            }
            webView
        },
        onRelease = { webView ->
            webView.removeJavascriptInterface(BRIDGE_NAME)
            webView.stopLoading()
            webView.webViewClient = WebViewClient()
            webView.destroy()
        },
    )
}

private class CaptchaWebViewClient(
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onLoadFailed: () -> Unit,
) : WebViewClient() {
    /**
     * Returning true cancels navigation to any URL off the captcha host, while pages on that host
     * load inside the view.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean = !isCaptchaUrl(request.url.toString())

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        onLoadingChanged(true)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // The bridge is injected only into captcha-host pages, and loading is cleared only for
        // them. The script's installed flag makes a repeat injection on the same page a no-op.
        if (!isCaptchaUrl(url)) return
        view.evaluateJavascript(BRIDGE_SCRIPT, null)
        onLoadingChanged(false)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Errors on subresources such as images or scripts are ignored. Only a failed main
        // document ends the attempt.
        if (request.isForMainFrame) onLoadFailed()
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
    ) {
        // cancel refuses the certificate rather than proceeding, and the screen then offers a
        // retry.
        handler.cancel()
        onLoadFailed()
    }
}
