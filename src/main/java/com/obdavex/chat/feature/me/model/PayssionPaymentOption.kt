package com.obdavex.chat.feature.me.model

/** The Payssion web-pay options; [providerMethodId] goes to the order as the provider's method id. */
enum class PayssionPaymentOption(val providerMethodId: String) {
    CardRu("card_ru"),
    YooMoneyRu("yoomoney_ru"),
    TBankRu("tbank_ru"),
}
