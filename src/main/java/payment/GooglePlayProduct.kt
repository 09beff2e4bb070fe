/*
 * Holds one product's display price, numeric price amount and currency code.
 */
package payment

data class GooglePlayProduct(
    val productId: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val currencyCode: String,
)
