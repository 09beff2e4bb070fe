/*
 * Signs in through the WeChat OpenSDK by sending an auth request to the installed WeChat app and
 * suspending until the continuation is resumed. Before sending, login checks configuration,
 * package presence, SDK registration and API support, and each failed check returns early with
 * Unavailable or Failed. The continuation is handed to WeChatLoginResultDispatcher under a fresh
 * state string, and cancellation removes that entry. If nothing resumes it within 120 s, login
 * returns Cancelled.
 */
package com.obdavex.chat.feature.auth.infrastructure.thirdparty.wechat

import android.app.Activity
import android.content.Context
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginProvider
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginResult
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginUnavailableReason
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class WeChatLoginProvider(context: Context) : ThirdPartyLoginProvider {

    override val channel: ThirdPartyLoginChannel = ThirdPartyLoginChannel.WeChat

    private val appContext = context.applicationContext

    override suspend fun login(
        activity: Activity,
        onExternalRequestDispatched: () -> Unit,
    ): ThirdPartyLoginResult {
        val appId = "YOUR_WECHAT_APP_ID".trim()
        if (appId.isEmpty()) return ThirdPartyLoginResult.Unavailable(ThirdPartyLoginUnavailableReason.NotConfigured)
        // The package manager check runs before the API is created, so a missing app yields
        // ProviderAppNotInstalled rather than Unsupported.
        if (!WeChatSupport.isAppInstalled(appContext, tencentPackageName)) {
            return ThirdPartyLoginResult.Unavailable(ThirdPartyLoginUnavailableReason.ProviderAppNotInstalled)
        }

        val api = WXAPIFactory.createWXAPI(
            appContext,
            appId,
            true,
        )
        if (!api.registerApp(appId)) return ThirdPartyLoginResult.Failed
        // Even when registration succeeds, the SDK may report the app as absent or give a support
        // level of zero or less; either case yields Unsupported.
        if (!api.isWXAppInstalled || api.wxAppSupportAPI <= 0) {
            return ThirdPartyLoginResult.Unavailable(ThirdPartyLoginUnavailableReason.Unsupported)
        }

        // On timeout, the inner coroutine is cancelled, which triggers invokeOnCancellation below,
        // and the resulting null becomes Cancelled.
        return withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine { continuation ->
                val state = "demoapp_wechat_${UUID.randomUUID()}"
                // Registration happens before sendReq so that the continuation is already keyed by
                // the state when the request leaves. The random UUID gives each attempt a distinct
                // key.
                WeChatLoginResultDispatcher.awaitLoginResult(state, continuation)

                val request = SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    this.state = state
                }
                // Makes sure the send outcome is handled only once.
                val resultHandled = AtomicBoolean(false)

                // Clears the pending entry on timeout or on caller cancellation, so a later reply
                // for this state finds nothing to resume.
                continuation.invokeOnCancellation {
                    WeChatLoginResultDispatcher.cancelPending(state)
                }

                // On success, it only notifies the caller on the UI thread and keeps waiting for
                // the reply. On failure, it completes the pending state with Failed.
                fun handleTransactionResult(transactionResult: Boolean) {
                    if (!resultHandled.compareAndSet(false, true)) return
                    if (transactionResult) {
                        activity.runOnUiThread { onExternalRequestDispatched.invoke() }
                    } else {
                        WeChatLoginResultDispatcher.completeForState(state, ThirdPartyLoginResult.Failed)
                    }
                }

                val sent = api.sendReq(request) { transactionResult ->
                    handleTransactionResult(transactionResult)
                }
                // A false return from sendReq is treated as a failed transaction, and the
                // compare-and-set keeps a later callback from acting a second time.
                if (!sent) {
                    handleTransactionResult(false)
                }
            }
        } ?: ThirdPartyLoginResult.Cancelled
    }

    private companion object {
        private const val timeoutMillis = 120_000L
        private const val tencentPackageName = "com.tencent.mm"
    }
}
