package app.wechatpay

import payment.PaymentOutcome

internal object CallbackReference {
    /**
     * Must match the prefix the launcher builds; its ids are 11 prefix plus 36 UUID characters, 47
     * in total, within MAX_LENGTH.
     */
    const val CALLBACK_PREFIX = "acmeco-txn:"
    const val MAX_LENGTH = 64
    const val MAX_CACHE_SIZE = 16

    /**
     * Only terminal outcomes are cached; Dispatched and other outcomes are never stored.
     */
    fun isStorable(result: PaymentOutcome): Boolean = isTerminal(result)

    fun isCallbackReference(value: String): Boolean = value.matchesReferenceFormat()

    fun isTerminal(result: PaymentOutcome): Boolean = when (result) {
        PaymentOutcome.Accepted,
        PaymentOutcome.Cancelled,
        is PaymentOutcome.Failed -> true
        else -> false
    }

    // A reference is the prefix followed by at least one character, up to MAX_LENGTH in total.
    private fun String.matchesReferenceFormat(): Boolean =
        startsWith(CALLBACK_PREFIX) && length > CALLBACK_PREFIX.length && length <= MAX_LENGTH
}
