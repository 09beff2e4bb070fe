/*
 * Holds wallet display state: the balance as text, a default product index, payment-method
 * visibility flags and the recharge products.
 */
package app.me.wallet

data class RedBeanWallet(
    val balance: String,
    val defaultProductIndex: Int,
    val showPayModule: Boolean,
    val showAlipay: Boolean,
    val showWeChatPay: Boolean,
    val showStripePay: Boolean,
    val showStripeWebPay: Boolean,
    val showPayssionWebPay: Boolean,
    val showPayerMaxPay: Boolean,
    val products: List<RechargeProduct>,
)
