package payment

/**
 * 供应商代码、提示文案，以及可选的端侧唤起数据。
 */
data class UnifiedPaymentCharge(
    /** 整数状态码。 */
    val code: Int,
    /** 说明文案，可能为 null。 */
    val message: String?,
    /** 是否已结清。 */
    val isSettled: Boolean,
    /** 过期时间。 */
    val destroyTime: String,
    /** 端侧唤起数据。 */
    val launchPayload: PaymentParams?,
)
