/*
 * Creates WXPayEntryActivity with two PayResp replies, each carrying a callback reference in
 * extData and an error code, then reads the outcomes back from WeChatPaymentResultDispatcher by
 * reference. ERR_OK comes back as Accepted and ERR_USER_CANCEL as Cancelled.
 */
package com.obdavex.chat.wxapi

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.wechatpay.AppIdStore
import app.wechatpay.WeChatPaymentResultDispatcher
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.PaymentOutcome

/**
 * The WeChat Pay callback activity, opened with WeChat's reply, hands the pay result to
 * its dispatcher, keyed by the payment's callback reference, once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WeChatPayCallbackJobTest {
    private fun reply(response: BaseResp) = Intent().putExtras(Bundle().also(response::toBundle))

    @Test
    fun payResultsReachTheDispatcher() {
        AppIdStore(ApplicationProvider.getApplicationContext()).setActiveAppId("wx-app")
        fun pay(reference: String, code: Int) = reply(PayResp().apply { extData = reference; errCode = code })

        // Both replies are handled before any result is taken, so the dispatcher holds one entry
        // for each reference at the same time.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, pay("acmeco-txn:paid", BaseResp.ErrCode.ERR_OK)).create()
        Robolectric.buildActivity(WXPayEntryActivity::class.java, pay("acmeco-txn:cancelled", BaseResp.ErrCode.ERR_USER_CANCEL)).create()

        assertEquals(PaymentOutcome.Accepted, WeChatPaymentResultDispatcher.takeResult("acmeco-txn:paid"))
        assertEquals(PaymentOutcome.Cancelled, WeChatPaymentResultDispatcher.takeResult("acmeco-txn:cancelled"))
        // The first take of the paid reference removed its entry, so this second take finds
        // nothing and gives null.
        assertEquals(null, WeChatPaymentResultDispatcher.takeResult("acmeco-txn:paid"))
    }
}
