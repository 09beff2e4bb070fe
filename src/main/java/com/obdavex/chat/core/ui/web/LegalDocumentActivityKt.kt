/*
 * Shows a web page inside a Compose screen as a full-size WebView, with a thin progress bar above
 * it and a white error overlay with a retry button. LegalDocumentScreen creates four state holders
 * (view, loading, progress, error) keyed on the URL and passes them down. The WebView's client
 * callbacks write to them, and composition reads them to show or hide the bar and overlay. The
 * view is stored in state before it starts loading and is cleared on release, so back presses and
 * retry can reach it while it exists.
 */
package com.obdavex.chat.core.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppTopBar
import java.net.URI
import java.util.Locale

@SuppressLint("SetJavaScriptEnabled")
@Composable
public fun LegalDocumentScreen(
  title: String,
  url: String,
  javaScriptEnabled: Boolean,
  onOpenNonWebUrl: (String) -> Boolean,
  onBack: () -> Unit,
) {
  // Keying remember on url resets all four holders when the URL changes, matching the key(url)
  // below that rebuilds the WebView for the new URL.
  val webView = remember(url) { mutableStateOf<WebView?>(null) }
  val loading = remember(url) { mutableStateOf(true) }
  val progress = remember(url) { mutableIntStateOf(0) }
  val error = remember(url) { mutableStateOf(false) }
  // The handler is always enabled, so back presses go to handleBack, which walks the page history
  // before leaving the screen.
  BackHandler { handleBack(onBack, webView) }
  Scaffold(
      topBar = { AppTopBar(title, onBack) },
      containerColor = Color.White,
  ) { padding -> LegalDocumentContent(
      javaScriptEnabled = javaScriptEnabled,
      loading = loading,
      progress = progress,
      error = error,
      onOpenNonWebUrl = onOpenNonWebUrl,
      webView = webView,
      url = url,
      contentPadding = padding,
  ) }
}

// Only http/https URLs with a non-blank host are accepted; unparsable input yields false.
public fun isHttpUrl(value: String): Boolean = runCatching {
  val uri = URI(value)
  val scheme = uri.scheme?.lowercase(Locale.ROOT)
  scheme in listOf("http", "https") && !uri.host.isNullOrBlank()
}.getOrDefault(false)

internal fun isUrlAllowed(url: String): Boolean = isHttpUrl(url)

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun LegalDocumentContent(
  javaScriptEnabled: Boolean,
  loading: MutableState<Boolean>,
  progress: MutableIntState,
  error: MutableState<Boolean>,
  onOpenNonWebUrl: (String) -> Boolean,
  webView: MutableState<WebView?>,
  url: String,
  contentPadding: PaddingValues,
) {
  Box(
      modifier = Modifier.fillMaxSize().padding(contentPadding)
      .background(Color.White),
  ) {
    Column(modifier = Modifier.fillMaxSize()) {
      Box(modifier = Modifier.fillMaxWidth().height(1.dp)) {
          // The fixed 1dp box keeps its height when the bar disappears, so the WebView below does
          // not shift once loading ends or an error appears.
          if (isLoading(loading) && !isError(error)) { LinearProgressIndicator(
              progress = { progress.getProgressFraction() },
              modifier = Modifier.fillMaxWidth(),
              color = Color(0xFFFF5C85),
              trackColor = Color.Transparent,
          ) }
      }
      // Wrapping in key(url) discards the AndroidView when the URL changes, so onRelease destroys
      // the old WebView and the factory builds and loads a new one.
      key(url) { AndroidView(
          factory = { context: Context ->
            createWebView(
                context,
                onOpenNonWebUrl,
                url,
                javaScriptEnabled,
                loading,
                progress,
                error,
                webView,
            )
          },
          modifier = Modifier.fillMaxWidth().weight(1.0F),
          onRelease = { view -> releaseWebView(webView, view) },
      ) }
    }
    // Drawn after the Column in the same Box, this white overlay covers the WebView whenever the
    // error flag is set.
    if (isError(error)) { Column(
        modifier = Modifier.fillMaxSize().background(Color.White)
        .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.legal_document_load_failed),
            color = Color(0xFF666666),
            fontSize = 14.sp,
        )
        AppButton(
            { retryLoad(error, loading, webView) },
            modifier = Modifier.padding(top = 20.dp),
            contentPadding = PaddingValues(horizontal = 28.dp, vertical = 10.dp),
        ) {
            Text(text = "Retry")
        }
    } }
  }
}

/**
 * Converts the 0–100 percent to the 0–1 range the indicator expects, e.g. 45 becomes 0.45.
 */
private fun MutableIntState.getProgressFraction(): Float = getProgress(this) / 100F

private fun createWebView(
  ctx: Context,
  onOpenNonWebUrl: (String) -> Boolean,
  url: String,
  javaScriptEnabled: Boolean,
  loading: MutableState<Boolean>,
  progress: MutableIntState,
  error: MutableState<Boolean>,
  webView: MutableState<WebView?>,
): WebView {
  return WebView(ctx).apply {
      setBackgroundColor(android.graphics.Color.WHITE)
      settings.apply {
          this.javaScriptEnabled = javaScriptEnabled
          // DOM storage follows the JavaScript flag, so pages run without script also get no local
          // storage.
          domStorageEnabled = javaScriptEnabled
          allowFileAccess = false
          allowContentAccess = false
          mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
          javaScriptCanOpenWindowsAutomatically = false
          setSupportMultipleWindows(false)
          setSupportZoom(true)
          builtInZoomControls = true
          displayZoomControls = false
      }
      // The three lambdas route page start, finish and error into the shared state;
      // onOpenNonWebUrl is handed over unchanged.
      webViewClient = WebPageClient(
          { onPageStarted(loading, progress, error) },
          { onPageFinished(progress, loading) },
          { onPageError(loading, error) },
          onOpenNonWebUrl,
      )
      webChromeClient = WebProgressChromeClient { newProgress: Int ->
          onProgressChanged(progress, loading, newProgress)
      }
      // The view is published before loadUrl, so back handling and retry can reach it as soon as
      // loading begins.
      setWebView(webView, this)
      loadUrl(url)
  }
}

/**
 * Clearing the error here removes the overlay whenever a new load begins, including one started by
 * retry or by following a link.
 */
private fun onPageStarted(
  loading: MutableState<Boolean>,
  progress: MutableIntState,
  error: MutableState<Boolean>,
) {
  setLoading(loading, true)
  setProgress(progress, 0)
  setError(error, false)
}

/**
 * Forces progress to 100 so the bar state is complete even if the last progress report was lower.
 */
private fun onPageFinished(progress: MutableIntState, loading: MutableState<Boolean>) {
  setProgress(progress, 100)
  setLoading(loading, false)
}

private fun onPageError(loading: MutableState<Boolean>, error: MutableState<Boolean>) {
  setLoading(loading, false)
  setError(error, true)
}

private fun onProgressChanged(
  progress: MutableIntState,
  loading: MutableState<Boolean>,
  newProgress: Int,
) {
  setProgress(progress, newProgress)
  // Loading also ends when progress reaches 100, e.g. a report of 100 hides the bar before
  // onPageFinished runs.
  if (newProgress >= 100) { setLoading(loading, false) }
}

private fun releaseWebView(webView: MutableState<WebView?>, view: WebView) {
  // Only clears the holder if it still points at this view, so a newer WebView already stored by a
  // later factory call is not wiped.
  if (getWebView(webView) == view) { setWebView(webView, null) }
  view.stopLoading()
  // Plain clients replace the custom ones so late callbacks from the dying view no longer write to
  // the shared state.
  view.webViewClient = WebViewClient()
  view.webChromeClient = WebChromeClient()
  view.removeAllViews()
  view.destroy()
}

private fun getWebView(webView: MutableState<WebView?>): WebView? = webView.value

private fun setWebView(webView: MutableState<WebView?>, value: WebView?) {
  webView.value = value
}

private fun retryLoad(
  error: MutableState<Boolean>,
  loading: MutableState<Boolean>,
  webView: MutableState<WebView?>,
) {
  // The overlay hides and the bar shows at once, before the page reports anything; with no view
  // stored, only these flags change.
  setError(error, false)
  setLoading(loading, true)
  getWebView(webView)?.reload()
}

private fun handleBack(onBack: () -> Unit, webView: MutableState<WebView?>) {
  val view = getWebView(webView)
  // Goes back inside the WebView while it has history; otherwise, or when no view exists yet,
  // onBack leaves the screen.
  if (view != null && view.canGoBack()) { view.goBack() } else { onBack() }
}

private fun isLoading(loading: MutableState<Boolean>): Boolean = loading.value

private fun setLoading(loading: MutableState<Boolean>, value: Boolean) {
  loading.value = value
}

private fun isError(error: MutableState<Boolean>): Boolean = error.value

private fun setError(error: MutableState<Boolean>, value: Boolean) {
  error.value = value
}

private fun getProgress(progress: MutableIntState): Int = progress.intValue

private fun setProgress(progress: MutableIntState, value: Int) {
  progress.intValue = value
}
