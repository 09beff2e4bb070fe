package chat

/**
 * The voucher of a paid chat message's order; orderSettled tells whether the order is already
 * paid.
 */
data class MessagePaymentVoucher(
    val orderSettled: Boolean,
    val voucher: String
)
