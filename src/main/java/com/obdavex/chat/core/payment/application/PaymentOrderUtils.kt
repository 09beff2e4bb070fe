/*
 * Turns Google Play price and purchase data into the payloads the app sends. The recharge order
 * carries the price as a whole number of the currency's minor units, while the attribution event
 * carries it as a fractional whole-unit price.
 */
package com.obdavex.chat.core.payment.application

import com.obdavex.chat.core.attribution.AttributionPurchase
import com.obdavex.chat.core.payment.domain.GooglePlayRechargeRequest
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Currency
import java.util.Locale
import payment.GooglePlayProduct
import payment.GooglePlayPurchase

fun buildRechargeOrder(
    request: GooglePlayRechargeRequest,
    product: GooglePlayProduct,
): PaymentOrderRequest = PaymentOrderRequest(
    businessType = "RECHARGE_RED_BEANS",
    parameters = mapOf(
        "redBeansId" to request.redBeansId,
        "amount" to formatAmount(product.priceAmountMicros, product.currencyCode),
        "iso3" to product.currencyCode,
    ),
    source = request.source,
)

// Converts a micro-unit amount into the currency's minor units.
fun formatAmount(amountMicros: Long, currencyCode: String): String {
    // An unknown code makes getInstance throw, so 2 digits are used instead; pseudo-currencies
    // report -1, which is raised to 0.
    val fractionDigits = runCatching {
        Currency.getInstance(currencyCode).defaultFractionDigits
    }.getOrDefault(DefaultFractionDigits).coerceAtLeast(0)
    // Example: 1_990_000 micros in USD moves to 1.99, then to 199, giving "199"; the same micros
    // in JPY round half-up to "2".
    return BigDecimal.valueOf(amountMicros)
        .movePointLeft(AmountScale)
        .movePointRight(fractionDigits)
        .setScale(0, RoundingMode.HALF_UP)
        .toPlainString()
}

fun String.sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256")
        .digest(toByteArray(Charsets.UTF_8))
    // Masking with 0xff turns negative bytes into 0..255, and padding keeps two lowercase hex
    // digits per byte, so the result is always 64 characters.
    return digest.joinToString("") { byte ->
        (byte.toInt() and 0xff).toString(16).padStart(2, '0')
    }
}

fun buildAttributionEvent(
    orderNumber: String,
    purchase: GooglePlayPurchase,
    productId: String,
    amountMicros: Long,
    currencyCode: String,
): AttributionPurchase = AttributionPurchase(
    productId = productId,
    currencyCode = currencyCode.uppercase(Locale.ROOT),
    quantity = purchase.quantity.coerceAtLeast(1),
    unitPrice = amountMicros.toDouble() / MicrosPerUnit,
    orderId = orderNumber,
    purchaseData = purchase.originalJson,
    dataSignature = purchase.signature,
)

private const val DefaultFractionDigits = 2
private const val AmountScale = 6
private const val MicrosPerUnit = 1_000_000.0
