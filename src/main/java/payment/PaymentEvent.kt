/*
 * Events emitted for an order: settled, or a provider needs launching with parameters.
 */
package payment

/**
 * 支付引擎对外发出的事件。
 */
sealed interface PaymentEvent {
    data class Settled(val orderNumber: String) : PaymentEvent

    data class ProviderRequired(val orderNumber: String, val payload: PaymentParams) : PaymentEvent
}
