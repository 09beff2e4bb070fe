package payment

/**
 * 支付订单模型。
 */
data class PaymentOrder(val orderNumber: String, val isSettled: Boolean)
