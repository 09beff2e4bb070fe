/*
 * Immutable snapshot of a cash-record list; defaults describe a first load in progress with no
 * items, errors or further pages.
 */
package com.obdavex.chat.feature.me.presentation.cash

import app.me.wallet.CashRecord

data class CashRecordsUiState(
    val items: List<CashRecord> = emptyList(),
    val isInitialLoading: Boolean = true,
    val initialError: CashError? = null,
    val isAppending: Boolean = false,
    val appendFailed: Boolean = false,
    val canAppend: Boolean = false,
)
