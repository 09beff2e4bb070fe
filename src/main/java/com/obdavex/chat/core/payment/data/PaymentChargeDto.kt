/*
 * JSON charge reply carrying an error code, an optional message, a pay URL, a status and WeChat
 * payment data.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.Serializable
import serialization.ErrorCodeSerializer

@Serializable
data class PaymentChargeDto(
    @Serializable(with = ErrorCodeSerializer::class)
    val errorCode: Int = 0,
    val errorMsg: String? = null,
    val payUrl: String? = null,
    val map: PaymentChargeStatusDto? = null,
    val apiPayWxAppOrderToRequestPaymentBean: WeChatPaymentDto? = null
)
