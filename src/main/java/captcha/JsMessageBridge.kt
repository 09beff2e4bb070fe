package captcha

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

internal class JsMessageBridge(
    private val onMessage: (String) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())

    // Called from the web page; the message is handed over on the main thread.
    @JavascriptInterface
    fun postMessage(message: String) {
        // JavascriptInterface calls arrive on a WebView background thread; posting lets onMessage
        // touch UI safely.
        handler.post {
            onMessage(message)
        }
    }
}
