package chat

/**
 * Confirmation path for paid media.
 */
sealed interface ConfirmationState {
    /**
     * Holds the order that is waiting for the user's confirmation.
     */
    data class ConfirmationRequired(val order: ChatPaidMediaPaymentOrder) : ConfirmationState

    data class RechargeRequired(val message: String?) : ConfirmationState
}
