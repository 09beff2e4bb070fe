/*
 * Carries a paid-media payment order, its required and current RedBeans counts, and a recharge
 * flag.
 */
package chat

data class ChatPaidMediaPaymentOrder(
    val orderNumber: String,
    val requiredRedBeans: Int,
    val currentRedBeans: Int,
    val requiresRecharge: Boolean,
)
