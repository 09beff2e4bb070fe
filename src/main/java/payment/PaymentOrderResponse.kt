package payment

/**
 * The server's answer to an order request: its result code and message, and the order when one
 * was created.
 */
data class PaymentOrderResponse(
    val code: Int,
    val message: String?,
    val order: UnifiedPaymentOrder?,
)
