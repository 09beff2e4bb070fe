/*
 * Provider launch parameters, one variant per channel: web redirect URL, Alipay order string, or
 * WeChat fields; ProviderRequired events carry them.
 */
package payment

/**
 * 拉起支付 Provider 所需的支付参数。
 */
sealed interface PaymentParams {
    data class Web(val redirectUrl: String) : PaymentParams

    data class Alipay(val orderInfo: String) : PaymentParams

    data class WeChat(
        val appId: String,
        val partnerId: String,
        val prepayId: String,
        val packageValue: String,
        val nonce: String,
        val timestamp: String,
        val signature: String
    ) : PaymentParams
}
