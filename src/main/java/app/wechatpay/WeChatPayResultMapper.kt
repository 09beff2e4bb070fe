package app.wechatpay

import com.tencent.mm.opensdk.modelbase.BaseResp
import payment.PaymentOutcome

/**
 * A WeChat Pay callback's error code as a payment outcome, the way AlipayResultMapper reads
 * Alipay's status.
 */
object WeChatPayResultMapper {
    fun map(errCode: Int, errStr: String?): PaymentOutcome = when (errCode) {
        BaseResp.ErrCode.ERR_OK -> PaymentOutcome.Accepted
        BaseResp.ErrCode.ERR_USER_CANCEL -> PaymentOutcome.Cancelled
        // Unknown codes become Failed with the SDK's text, or the raw code if it gives none.
        else -> PaymentOutcome.Failed(message = errStr?.takeIf { it.isNotBlank() } ?: "WeChat Pay error code: $errCode")
    }
}
