/*
 * Holds the cash screen's state; hasEnabledSelection needs a loaded account whose selectable
 * option matches selectedAmount, so it is false before loading.
 */
package com.obdavex.chat.feature.me.presentation.cash

import app.me.wallet.CashAccount

data class CashUiState(
    val account: CashAccount? = null,
    val customerServiceUserId: String = "",
    val selectedAmount: String? = null,
    val showWithdrawalDialog: Boolean = false,
) {
    val hasEnabledSelection: Boolean
        get() = account?.withdrawalOptions?.any { it.amount == selectedAmount && it.canSelect } == true
}
