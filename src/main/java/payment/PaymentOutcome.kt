/*
 * Models the five possible payment results as a closed set, so a `when` over them must handle
 * every case.
 */
package payment

/**
 * 支付结果模型
 */
sealed interface PaymentOutcome {
    data object Accepted : PaymentOutcome

    data class Pending(
        val message: String = "",
    ) : PaymentOutcome

    data class Dispatched(
        val callbackReference: String? = null,
    ) : PaymentOutcome

    /**
     * Both fields are optional, so a failure may carry no cause.
     */
    data class Failed(
        val message: String = "",
        val cause: Throwable? = null,
    ) : PaymentOutcome

    data object Cancelled : PaymentOutcome
}
