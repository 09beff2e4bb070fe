/*
 * Checks that WXEntryActivity, created with WeChat's auth reply in its intent, resumes a coroutine
 * waiting in WeChatLoginResultDispatcher only when the reply carries the state it waits for. A
 * stale reply with another state arrives first and must leave the waiter suspended, so the awaited
 * result holds only the matching code.
 */
package com.obdavex.chat.wxapi

import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.auth.ThirdPartyLoginRequest
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginResult
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.wechat.WeChatLoginResultDispatcher
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The WeChat login callback activity, opened with WeChat's reply, hands the login code to
 * the sign-in waiting for its state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WeChatLoginCallbackJobTest {
    private fun reply(response: BaseResp) = Intent().putExtras(Bundle().also(response::toBundle))

    @Test
    fun loginCodeReachesTheWaitingSignIn() = runBlocking {
        // UNDISPATCHED runs the block at once, up to its suspension, so the waiter for state-1 is
        // registered before either activity is created. With the default start it would only run
        // once runBlocking's thread is free at await, after both replies had been handled.
        val login = async(start = CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine { WeChatLoginResultDispatcher.awaitLoginResult("state-1", it) }
        }
        fun auth(state: String, code: String) = reply(SendAuth.Resp().apply { this.state = state; this.code = code; errCode = BaseResp.ErrCode.ERR_OK })

        Robolectric.buildActivity(WXEntryActivity::class.java, auth("state-0", "stale")).create()
        Robolectric.buildActivity(WXEntryActivity::class.java, auth("state-1", "code-1")).create()

        assertEquals(ThirdPartyLoginResult.Authorized(ThirdPartyLoginRequest.WeChatLogin(authorizationCode = "code-1")), login.await())
    }
}
