/*
 * Drives the cash screen through a single CashUiState flow written from two places: the app-config
 * collector fills the customer service id, and load() fills the account and picks a withdrawal
 * amount. load() runs once from init and can be called again later. selectAmount and
 * showWithdrawalDialog both check the loaded account, so they change nothing before the first
 * successful load.
 */
package com.obdavex.chat.feature.me.presentation.cash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.feature.me.data.CashRepository
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.obdavex.chat.core.network.ApiResult
import app.me.wallet.CashWithdrawalOption

@HiltViewModel
class CashViewModel @Inject constructor(
    private val repository: CashRepository,
    private val appConfigRepository: AppConfigRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(CashUiState())
    private var loadJob: Job? = null
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Collects for the ViewModel's whole lifetime; a null config resets the id to an empty
            // string.
            appConfigRepository.config.collect { config ->
                mutableState.update { it.copy(customerServiceUserId = config?.customerServiceUserNum.orEmpty()) }
            }
        }
        load()
    }

    fun load() {
        // While a load is still running, further calls return at once instead of starting an
        // overlapping request.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // On failure nothing is written, so any earlier account and selection stay on screen.
            when (val result = repository.loadAccount()) {
                is ApiResult.Success -> {
                    val account = result.data
                    // For example, with options 10 (not selectable) and 20, a stored 10 falls back
                    // to 20; with no selectable option the selection becomes null.
                    val selected = mutableState.value.selectedAmount
                    // Keep the current amount while it is still selectable, otherwise take the first selectable one.
                    val selection = selected
                        ?.takeIf { amount ->
                            account.withdrawalOptions.any { option ->
                                option.amount == amount && option.canSelect
                            }
                        }
                        ?: account.withdrawalOptions.firstOrNull(CashWithdrawalOption::canSelect)?.amount
                    mutableState.update { it.copy(account = account, selectedAmount = selection) }
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    fun showWithdrawalDialog() {
        if (!mutableState.value.hasEnabledSelection) return
        mutableState.update { it.copy(showWithdrawalDialog = true) }
    }

    fun selectAmount(option: CashWithdrawalOption) {
        if (!option.canSelect) return
        // Rejects an option that is not in the current account's list.
        if (option !in mutableState.value.account?.withdrawalOptions.orEmpty()) return
        mutableState.update { it.copy(selectedAmount = option.amount) }
    }

    fun resetSelection() {
        // Only closes the dialog; selectedAmount is kept.
        mutableState.update { it.copy(showWithdrawalDialog = false) }
    }
}
