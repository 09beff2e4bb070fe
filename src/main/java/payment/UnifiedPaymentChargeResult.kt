package payment

/**
 * 网关返回的封装结果。
 */
data class UnifiedPaymentChargeResult(
    /** 业务码。 */
    val code: Int,
    val message: String?,
    /** 支付数据。 */
    val payment: UnifiedPaymentCharge?,
)
