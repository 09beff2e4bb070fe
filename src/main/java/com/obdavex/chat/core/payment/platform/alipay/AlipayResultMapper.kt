/*
 * Maps an Alipay result map to a PaymentOutcome based on its resultStatus code.
 */
package com.obdavex.chat.core.payment.platform.alipay

import payment.PaymentOutcome

object AlipayResultMapper {
    const val KEY_RESULT_STATUS = "resultStatus"
    const val KEY_MEMO = "memo"
    const val STATUS_SUCCESS = "9000"
    const val STATUS_PROCESSING = "8000"
    const val STATUS_CANCELLED = "6001"
    const val STATUS_RESULT_UNKNOWN = "6004"

    fun map(result: Map<String, String>): PaymentOutcome {
        // A missing key becomes an empty string, so a map without resultStatus falls to the Failed
        // branch.
        val resultStatus = result.get(KEY_RESULT_STATUS).orEmpty()
        val memo = result.get(KEY_MEMO).orEmpty()
        // Any unlisted status becomes Failed: status "4000" with a blank memo gives the message
        // "Alipay result status: 4000".
        return when (resultStatus) {
            STATUS_SUCCESS -> PaymentOutcome.Accepted
            // Processing and unknown-result codes both map to Pending and carry the memo.
            STATUS_PROCESSING, STATUS_RESULT_UNKNOWN -> PaymentOutcome.Pending(memo)
            STATUS_CANCELLED -> PaymentOutcome.Cancelled
            else -> PaymentOutcome.Failed(
                message = memo.ifBlank { "Alipay result status: $resultStatus" },
            )
        }
    }
}
