/*
 * Purchase details handed to attribution backends, including raw purchase data and its signature.
 */
package com.obdavex.chat.core.attribution

data class AttributionPurchase(
    val productId: String,
    val currencyCode: String,
    val quantity: Int,
    val unitPrice: Double,
    val orderId: String,
    val purchaseData: String,
    val dataSignature: String,
)
