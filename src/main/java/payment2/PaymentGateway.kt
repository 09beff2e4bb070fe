package payment2

import android.app.Activity
import com.obdavex.chat.core.payment.domain.PaymentChannel
import payment.PaymentOutcome
import payment.PaymentParams

/**
 * Opens the provider a charge names and reads provider callbacks back.
 */
interface PaymentGateway {
    fun parseCallback(callbackReference: String): PaymentOutcome?

    fun supports(channel: PaymentChannel): Boolean

    suspend fun launch(activity: Activity, params: PaymentParams): PaymentOutcome
}
