/*
 * Lists the ways to pay: a provider channel whose method id defaults to empty, or RedBeans.
 */
package payment

import com.obdavex.chat.core.payment.domain.PaymentChannel

sealed interface PaymentMethod2 {
    data class Provider(
        val channel: PaymentChannel,
        val providerMethodId: String = "",
    ) : PaymentMethod2
    data object RedBeans : PaymentMethod2
}
