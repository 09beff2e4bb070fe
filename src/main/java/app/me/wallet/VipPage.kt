/*
 * Holds VIP page state: the user's nick, avatar and expiry, plans with a default plan id, titles
 * and nested benefit lists, purchase and incentive flags, and one visibility switch per payment
 * method.
 */
package app.me.wallet

data class VipPage(
    val nick: String,
    val avatar: String,
    val expirationDate: String,
    val defaultPlanId: String,
    val plans: List<VipPlan>,
    val subscriptionProductIds: List<String>,
    val titles: List<String>,
    val powers: List<List<String>>,
    val canPurchase: Boolean,
    val showActiveIncentive: Boolean,
    val activeIncentiveJoined: Boolean,
    val showPayModule: Boolean,
    val showAlipay: Boolean,
    val showWeChatPay: Boolean,
    val showStripePay: Boolean,
    val showStripeWebPay: Boolean,
    val showPayssionWebPay: Boolean,
    val showPayerMaxPay: Boolean,
)
