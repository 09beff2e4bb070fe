/*
 * Receives the intents that the WeChat SDK delivers for login. Each launch intent, from onCreate
 * or onNewIntent, goes to the SDK's handleIntent, which calls back onReq or onResp on this
 * activity. A response is logged, handed to WeChatLoginResultDispatcher, and the activity closes.
 * If the app id is blank, the intent is null, or the SDK rejects the intent, the activity finishes
 * immediately.
 */
package com.obdavex.chat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.logging.AppLogger
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.wechat.WeChatLoginResultDispatcher
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Lazy, so the SDK object is built only on the first intent that gets past the app-id and null
     * checks.
     */
    val api by lazy { createApi(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLaunchIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent consistent with the intent being handled
        // now.
        setIntent(intent)
        handleLaunchIntent(intent)
    }

    /**
     * Incoming requests are not acted on; the activity simply closes.
     */
    override fun onReq(request: BaseReq) {
        finish()
    }

    override fun onResp(response: BaseResp) {
        AppLogger.debug(response.toString())
        WeChatLoginResultDispatcher.handleAuthResponse(response)
        finish()
    }

    private fun handleLaunchIntent(intent: Intent?) {
        val appId = "YOUR_WECHAT_APP_ID"
        if (appId.isBlank() || intent == null || !api.handleIntent(intent, this)) {
            finish()
        }
    }

    companion object {
        private fun createApi(activity: WXEntryActivity): IWXAPI {
            return WXAPIFactory.createWXAPI(
                activity,
                "YOUR_WECHAT_APP_ID".trim(),
                false,
            )
        }
    }
}
