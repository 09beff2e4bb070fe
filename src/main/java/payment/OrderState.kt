package payment

/**
 * 结账流程的生命周期状态。
 */
sealed interface OrderState {
    /**
     * 初始空闲状态。
     */
    data object Idle : OrderState

    /**
     * 正在创建订单。
     */
    data object CreatingOrder : OrderState

    /**
     * 正在向供应商发起请求：[orderNumber] 已生成。
     */
    data class RequestingProvider(
        val orderNumber: String,
    ) : OrderState

    /**
     * 等待供应商侧完成：[orderNumber] 已就绪。
     */
    data class AwaitingProvider(
        val orderNumber: String,
    ) : OrderState
}
