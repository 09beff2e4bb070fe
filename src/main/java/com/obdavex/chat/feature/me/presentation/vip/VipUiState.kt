/*
 * Models the VIP screen as one immutable value whose defaults describe the state before loading
 * finishes: loading on, no page, nothing selected.
 */
package com.obdavex.chat.feature.me.presentation.vip

import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import payment.GooglePlaySubscriptionOffer
import app.me.wallet.VipPage

/**
 * Changes are made through copy, which yields a new state each time; selectedPayssionOption is the
 * one choice that starts set, to CardRu.
 */
data class VipUiState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val page: VipPage? = null,
    val selectedPlanId: String = "",
    val paymentMethods: List<PaymentMethod> = emptyList(),
    val selectedPaymentMethod: PaymentMethod? = null,
    val selectedPayssionOption: PayssionPaymentOption = PayssionPaymentOption.CardRu,
    val googlePlayOffersByPlanId: Map<String, GooglePlaySubscriptionOffer> = emptyMap(),
    val hasAgreed: Boolean = false,
    val showAgreementSheet: Boolean = false,
    val showRetentionDialog: Boolean = false,
    val isPurchasing: Boolean = false,
)
