/*
 * Purchase outcome: either Purchased, or RechargeRequired carrying a message that may be null.
 */
package chat

sealed interface PurchaseState {
    data object Purchased : PurchaseState

    data class RechargeRequired(
        val message: String?
    ) : PurchaseState
}
