/*
 * Pairs an order number with optional gateway details.
 */
package payment

/**
 * 网关专属订单元数据。
 */
data class UnifiedPaymentOrder(
    val orderNumber: String,
    val details: UnifiedPaymentOrderDetails?,
) {
    /**
     * Null details count as unsettled.
     */
    val isSettled
        get() = details?.isSettled == true
}
