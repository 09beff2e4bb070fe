/*
 * Receives WeChat SDK callbacks and maps pay responses to PaymentOutcome via
 * WeChatPayResultMapper. Terminal outcomes are parked in a small insertion-ordered cache keyed by
 * the callback reference from extData. A consumer claims each outcome once with takeResult, and
 * one lock guards every cache access.
 */
package app.wechatpay

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import app.logging.AppLogger
import payment.PaymentOutcome

object WeChatPaymentResultDispatcher {
    private val lock = Any()
    private val callbacks = LinkedHashMap<String, PaymentOutcome>()

    fun onResponse(response: BaseResp) {
        val type = response.type
        val isPayResponse = type == ConstantsAPI.COMMAND_PAY_BY_WX && response is PayResp
        // A non-pay response yields an empty id, which never passes isCallbackReference, so it is
        // logged but not stored.
        val callbackId = (response as? PayResp)?.extData.orEmpty()

        val result = if (isPayResponse) {
            WeChatPayResultMapper.map(response.errCode, response.errStr)
        } else {
            PaymentOutcome.Failed("Unexpected WeChat callback")
        }
        if (isPayResponse) {
            storeResult(callbackId, result)
        }
        val category = when (result) {
            PaymentOutcome.Accepted -> "sdk_success"
            PaymentOutcome.Cancelled -> "cancelled"
            is PaymentOutcome.Failed -> "failed"
            else -> "non_terminal"
        }
        // Logs only whether a reference and an error message exist, not their values.
        AppLogger.info(
            "WeChat Pay callback " +
                "type=$type " +
                "errorCode=${response.errCode} " +
                "classification=$category " +
                "hasCallbackReference=${CallbackReference.isCallbackReference(callbackId)} " +
                "hasErrorMessage=${response.errStr.isNullOrBlank().not()}",
        )
    }

    fun onError() {
        AppLogger.warn("Unable to handle WeChat Pay callback")
    }

    fun storeResult(callbackId: String, result: PaymentOutcome) {
        if (!CallbackReference.isCallbackReference(callbackId) || !CallbackReference.isStorable(result)) return

        synchronized(lock) {
            // Removing first moves a re-stored id to the newest end of the insertion order, so a
            // repeated id is not evicted as the oldest.
            callbacks.remove(callbackId)
            callbacks[callbackId] = result
            // Evict the oldest entries once the cache is over its limit.
            while (callbacks.size > CallbackReference.MAX_CACHE_SIZE) {
                // With MAX_CACHE_SIZE 16, storing a 17th distinct id drops the entry stored
                // earliest.
                val iterator = callbacks.entries.iterator()
                if (!iterator.hasNext()) break
                iterator.next()
                iterator.remove()
            }
        }
    }

    fun takeResult(callbackId: String): PaymentOutcome? {
        if (!CallbackReference.isCallbackReference(callbackId)) return null

        return synchronized(lock) {
            // Removal makes each stored outcome claimable once, and a second call for the same id
            // returns null.
            callbacks.remove(callbackId)
        }
    }

    fun clearCallbacks() {
        synchronized(lock) {
            callbacks.clear()
        }
    }
}
