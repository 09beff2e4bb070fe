/*
 * Gives the outcome of a purchase: a received purchase, a cancellation, or a failure whose message
 * defaults to empty.
 */
package payment

sealed interface PurchaseResult {
    data class PurchaseReceived(
        val purchase: GooglePlayPurchase,
    ) : PurchaseResult

    data object Cancelled : PurchaseResult

    data class Failed(
        val message: String = "",
    ) : PurchaseResult
}
