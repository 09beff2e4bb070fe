/*
 * Routes payments to the Alipay, WeChat or web-redirect launcher based on the PaymentParams
 * subtype, and reports which channels can be used. WeChat is supported only when its launcher
 * reports that it is available, while the other channels are always supported. Callback results
 * are taken from WeChatPaymentResultDispatcher using the given reference.
 */
package payment2

import android.app.Activity
import app.payment.PaymentRedirector
import app.wechatpay.WeChatPaymentLauncher
import app.wechatpay.WeChatPaymentResultDispatcher
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.platform.alipay.AlipayPaymentLauncher
import payment.PaymentOutcome
import payment.PaymentParams

internal class PaymentRouter(
    private val alipay: AlipayPaymentLauncher,
    private val weChat: WeChatPaymentLauncher,
    private val web: PaymentRedirector,
) : PaymentGateway {
    override fun parseCallback(callbackReference: String): PaymentOutcome? {
        return WeChatPaymentResultDispatcher.takeResult(callbackReference)
    }

    override fun supports(channel: PaymentChannel): Boolean {
        return when (channel) {
            PaymentChannel.Alipay -> true
            PaymentChannel.WeChat -> weChat.isAvailable()
            PaymentChannel.PayssionWeb -> true
        }
    }

    override suspend fun launch(activity: Activity, params: PaymentParams): PaymentOutcome {
        return when (params) {
            is PaymentParams.Alipay -> alipay.launch(activity, params.orderInfo)
            is PaymentParams.WeChat -> weChat.launch(params)
            is PaymentParams.Web -> web.launchRedirect(activity, params.redirectUrl)
        }
    }
}
