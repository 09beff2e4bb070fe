package com.obdavex.chat.wxapi

import android.app.Application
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
 * Job 5: the WeChat Pay callback activity hands the SDK's pay result to the dispatcher, keyed by
 * the payment's callback reference, once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WeChatPayCallbackJobTest {
    @Test
    fun payResultsReachTheDispatcher() {
        val activity = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        fun pay(reference: String, code: Int) = PayResp().apply { extData = reference; errCode = code }

        activity.onResp(pay("acmeco-txn:paid", BaseResp.ErrCode.ERR_OK))
        activity.onResp(pay("acmeco-txn:cancelled", BaseResp.ErrCode.ERR_USER_CANCEL))

        assertEquals(PaymentOutcome.Accepted, WeChatPaymentResultDispatcher.takeResult("acmeco-txn:paid"))
        assertEquals(PaymentOutcome.Cancelled, WeChatPaymentResultDispatcher.takeResult("acmeco-txn:cancelled"))
        assertEquals(null, WeChatPaymentResultDispatcher.takeResult("acmeco-txn:paid"))
    }
}
