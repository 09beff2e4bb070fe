package payment

/**
 * 订单详情 DTO。
 */
data class UnifiedPaymentOrderDetails(
    val isSettled: Boolean,
    val paymentVoucher: String,
    val destroyTime: String,
    /** 所需余额。 */
    val requiredBalance: Int,
    /** 当前余额。 */
    val currentBalance: Int,
    val requiresRecharge: Boolean,
)
