package com.obdavex.chat.feature.me.presentation.wallet

import app.me.wallet.RedBeanWallet
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption

/**
 * Holds the wallet screen's state: the loaded wallet, chosen product index, offered and selected
 * payment methods, Payssion option and whether a purchase is running. The default wallet has a "0"
 * balance, no products and every pay flag off, so availablePaymentMethods returns an empty list
 * until real data replaces it.
 */
data class WalletUiState(
    val wallet: RedBeanWallet = RedBeanWallet(
        balance = "0",
        defaultProductIndex = 0,
        showPayModule = false,
        showAlipay = false,
        showWeChatPay = false,
        showStripePay = false,
        showStripeWebPay = false,
        showPayssionWebPay = false,
        showPayerMaxPay = false,
        products = emptyList(),
    ),
    val selectedProductIndex: Int = 0,
    val paymentMethods: List<PaymentMethod> = emptyList(),
    val selectedPaymentMethod: PaymentMethod? = null,
    val selectedPayssionOption: PayssionPaymentOption = PayssionPaymentOption.CardRu,
    val isPurchasing: Boolean = false,
)
