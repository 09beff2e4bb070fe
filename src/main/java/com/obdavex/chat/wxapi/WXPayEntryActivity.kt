/*
 * Receives the intents that the WeChat SDK delivers for payments. It works like the login entry
 * activity, except that the app id comes from AppIdStore. Responses go to
 * WeChatPaymentResultDispatcher. When an intent cannot be handled, any pending payment callbacks
 * are cleared before the activity finishes, so that no caller waits on a result that will never
 * arrive.
 */
package com.obdavex.chat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.wechatpay.AppIdStore
import app.wechatpay.WeChatPaymentResultDispatcher
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Lazy, so applicationContext is read only after the activity is attached.
     */
    val payConfig by lazy { AppIdStore(applicationContext) }
    /**
     * The app id is read once, at first use. Later changes in AppIdStore do not affect this
     * instance's SDK object.
     */
    private val api by lazy { createApi(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLaunchIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleLaunchIntent(intent)
    }

    override fun onReq(request: BaseReq) {
        finish()
    }

    override fun onResp(response: BaseResp) {
        WeChatPaymentResultDispatcher.onResponse(response)
        finish()
    }

    private fun handleLaunchIntent(intent: Intent?) {
        // Because of short-circuit order, the SDK object is never created with a blank app id or
        // used with a null intent.
        if (payConfig.getActiveAppId().isBlank() || intent == null || !api.handleIntent(intent, this)) {
            WeChatPaymentResultDispatcher.clearCallbacks()
            finish()
        }
    }

    companion object {
        private fun createApi(activity: WXPayEntryActivity): IWXAPI {
            return WXAPIFactory.createWXAPI(
                activity,
                activity.payConfig.getActiveAppId(),
                false,
            )
        }
    }
}
