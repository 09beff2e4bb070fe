/*
 * Wallet records list state; by default it starts empty and loading, with no error and nothing
 * being appended.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import app.me.wallet.RedBeanRecord

data class WalletRecordsUiState(
    val items: List<RedBeanRecord> = emptyList(),
    val isInitialLoading: Boolean = true,
    val initialError: WalletError? = null,
    val isAppending: Boolean = false,
    val appendFailed: Boolean = false,
    val canAppend: Boolean = false,
)
