/*
 * One recharge item, with prices as display strings, an integer quantity, and two separate product
 * identifiers.
 */
package app.me.wallet

data class RechargeProduct(
    val id: String,
    val title: String,
    val originalPrice: String,
    val price: String,
    val quantity: Int,
    val canRecharge: Boolean,
    val prompt: String,
    val productId: String,
    val stripeProductId: String
)
