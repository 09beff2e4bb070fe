/*
 * Holds the WeChat payment payload, with nonce read from and written to the "nonceStr" key.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

/**
 * Each field is decoded through StringFieldSerializer and defaults to an empty string when absent.
 * A missing key therefore shows up as blank in missingWechatFields instead of failing decoding.
 */
@Serializable
data class WeChatPaymentDto(
    @Serializable(with = StringFieldSerializer::class)
    val appid: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val partnerid: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val prepayid: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val packageStr: String = "",
    @SerialName("nonceStr")
    @Serializable(with = StringFieldSerializer::class)
    val nonce: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val timestamp: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val sign: String = "",
)
