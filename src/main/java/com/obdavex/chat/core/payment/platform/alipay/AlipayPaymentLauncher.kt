/*
 * Runs an Alipay SDK payment and turns its result map, or any thrown error, into a PaymentOutcome
 * through AlipayResultMapper.
 */
package com.obdavex.chat.core.payment.platform.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.PaymentOutcome

class AlipayPaymentLauncher {
    suspend fun launch(
        activity: Activity,
        orderInfo: String,
    ): PaymentOutcome =
        withContext(Dispatchers.IO) {
            // SDK exceptions are caught here, so callers receive Failed instead of an exception.
            runCatching {
                val payTask = PayTask(activity)
                payTask.payV2(orderInfo, true)
            }.fold(
                onSuccess = AlipayResultMapper::map,
                onFailure = { error -> PaymentOutcome.Failed(cause = error) },
            )
        }
}
