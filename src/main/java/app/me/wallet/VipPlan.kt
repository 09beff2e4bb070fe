package app.me.wallet

/** One VIP price tier; autoRenew marks a subscription. */
data class VipPlan(
    val id: String,
    val description: String,
    val price1: String,
    val price2: String,
    val price3: String,
    val price3Desc: String,
    val mostLabel: String,
    val productId: String,
    val stripeProductId: String,
    val autoRenew: Boolean,
)
