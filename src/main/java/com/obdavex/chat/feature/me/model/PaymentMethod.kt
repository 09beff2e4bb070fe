package com.obdavex.chat.feature.me.model

/** The ways to pay offered on the wallet and VIP pages, in the selector's order. */
enum class PaymentMethod {
    Alipay,
    WeChatPay,
    GooglePlay,
    StripePay,
    StripeWebPay,
    PayerMaxPay,
    PayssionWebPay,
}
