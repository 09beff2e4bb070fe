/*
 * Two route composables connect Hilt view models to their cash screens, each collecting state with
 * lifecycle awareness and passing screen callbacks bound to view-model methods. CashRoute also
 * keeps a snackbar host and coroutine scope for a support hint shown when no customer-service
 * handler is given.
 */
package com.obdavex.chat.feature.me.presentation.cash

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.core.ui.web.LegalDocumentType
import kotlinx.coroutines.launch

@Composable
fun CashRoute(
    onBack: () -> Unit,
    onOpenRecords: () -> Unit,
    onCustomerService: ((String) -> Unit)? = null,
    viewModel: CashViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the click lambda or coroutine.
    val contactSupportMessage = stringResource(R.string.cash_contact_support_message)
    val context = LocalContext.current

    CashScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onOpenRecords = onOpenRecords,
        onSelectAmount = viewModel::selectAmount,
        onWithdraw = viewModel::showWithdrawalDialog,
        onOpenRules = { LegalDocumentActivity.start(context, LegalDocumentType.IncomeRules) },
        onDismissDialog = viewModel::resetSelection,
        onContactCustomerService = {
            viewModel.resetSelection()
            val customerServiceId = state.customerServiceUserId
            if (onCustomerService != null) {
                // The selection is reset first, just as dismissing the dialog does, before the id
                // is passed on.
                onCustomerService(customerServiceId)
            } else {
                // No external handler: show a hint in the snackbar instead
                coroutineScope.launch {
                    // This scope is cancelled when CashRoute leaves composition, ending the
                    // snackbar too.
                    snackbarHostState.showAppSnackbar(contactSupportMessage)
                }
            }
        },
    )
}

@Composable
fun CashRecordsRoute(
    onBack: () -> Unit,
    viewModel: CashRecordsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // A failed append retries through maybeLoadMore, while normal paging calls loadNextPage
    // directly.
    CashRecordsScreen(
        uiState = state,
        onBack = onBack,
        onRetry = viewModel::retry,
        onLoadMore = viewModel::loadNextPage,
        onRetryAppend = viewModel::maybeLoadMore,
    )
}
