/*
 * Carries one purchase's identifiers, products, time, state, token and raw data; signature may be
 * left out and defaults to empty, but businessOrderNumber must always be passed, even as null.
 */
package payment

import com.obdavex.chat.core.payment.domain.GooglePlayPurchaseState

data class GooglePlayPurchase(
    val orderId: String,
    val packageName: String,
    val productIds: List<String>,
    val purchaseTimeMillis: Long,
    val state: GooglePlayPurchaseState,
    val purchaseToken: String,
    val quantity: Int,
    val acknowledged: Boolean,
    val originalJson: String,
    val signature: String = "",
    val businessOrderNumber: String?,
)
