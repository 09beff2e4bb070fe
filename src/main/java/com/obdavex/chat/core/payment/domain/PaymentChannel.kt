package com.obdavex.chat.core.payment.domain

/**
 * A provider a unified order is charged through; apiPayChannel is the server's name for it.
 */
enum class PaymentChannel(val apiPayChannel: String) {
    Alipay("ALIPAY"),
    WeChat("WECHAT"),
    PayssionWeb("PAYSSION"),
}
