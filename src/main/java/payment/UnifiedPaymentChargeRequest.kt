/*
 * Builds a charge request that ties an order number to a payment method: either a provider
 * channel, or RedBeans, which has no channel.
 */
package payment

import com.obdavex.chat.core.payment.domain.PaymentChannel

/**
 * 针对 [orderNumber] 的支付请求。
 */
data class UnifiedPaymentChargeRequest(
    val orderNumber: String,
    val method: PaymentMethod2,
) {
    /**
     * The factories only wrap their arguments and check nothing. create fills in the Provider
     * variant. createWithDefaultMethod needs only the order number.
     */
    companion object {
        /**
         * 按渠道创建请求。
         */
        fun create(
            orderNumber: String,
            channel: PaymentChannel,
            providerMethodId: String = "",
        ) = UnifiedPaymentChargeRequest(
            orderNumber = orderNumber,
            method =
                PaymentMethod2.Provider(
                    channel = channel,
                    providerMethodId = providerMethodId,
                ),
        )

        /**
         * Uses PaymentMethod2.RedBeans, which carries no channel or provider method id.
         */
        fun createWithDefaultMethod(orderNumber: String) =
            UnifiedPaymentChargeRequest(
                orderNumber = orderNumber,
                method = PaymentMethod2.RedBeans,
            )
    }
}
