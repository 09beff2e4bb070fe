/*
 * Holds one subscription offer's product, base plan, optional offer id, token, price and billing
 * period.
 */
package payment

data class GooglePlaySubscriptionOffer(
    val productId: String,
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val currencyCode: String,
    val billingPeriod: String,
)
