/*
 * Opens a payment redirect URL with an ACTION_VIEW intent and returns a PaymentOutcome; isValidUrl
 * runs first, so a rejected URL fails before any activity is started.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import payment.PaymentOutcome

class PaymentRedirector {
    fun launchRedirect(
        activity: Activity,
        redirectUrl: String,
    ): PaymentOutcome {
        if (!isValidUrl(redirectUrl)) {
            return PaymentOutcome.Failed(message = "Payment redirect URL is invalid")
        }

        return runCatching {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(redirectUrl),
                ),
            )
            // Dispatched only means the intent was started, not that the payment completed.
            PaymentOutcome.Dispatched()
        }.getOrElse { throwable ->
            PaymentOutcome.Failed(
                message = throwable.message.orEmpty(),
                cause = throwable,
            )
        }
    }
}
