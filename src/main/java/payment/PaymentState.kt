package payment

/**
 * 支付引擎对外发布的当前状态。
 */
sealed interface PaymentState {
    /** 支付动作正在处理中。 */
    data object Busy : PaymentState

    /** 支付结果仍待确认，message 为附带的提示信息。 */
    data class Pending(val orderNumber: String, val message: String = "") : PaymentState

    /**
     * Provider 已成功拉起，支付结果等待回调后再确认。
     */
    data class ProviderDispatched(
        val orderNumber: String,
        val callbackReference: String? = null
    ) : PaymentState

    /** 本地 Provider 返回成功，但仍需服务端查单完成最终验证。 */
    data class LocalProviderSucceeded(val orderNumber: String) :
        PaymentState

    /** 已完成服务端验证，但最终状态尚未刷新完毕。 */
    data class ServerVerifiedFinalizationPending(
        val orderNumber: String
    ) : PaymentState

    /** 支付已完成结算。 */
    data class Settled(val orderNumber: String) : PaymentState

    /** 用户主动取消当前支付流程。 */
    data class Cancelled(val orderNumber: String) : PaymentState

    /**
     * 支付流程失败；orderNumber 可为空。
     */
    data class Failed(
        val orderNumber: String? = null,
        val message: String = ""
    ) : PaymentState
}
