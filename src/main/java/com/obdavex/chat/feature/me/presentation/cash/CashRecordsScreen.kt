/*
 * Shows the cash records list with its paging footer, together with the row and error-text helpers
 * it uses. CashRecordsScreen picks exactly one view from CashRecordsUiState: the first-load
 * spinner, the first-load error with retry, an empty message, or the list. Paging is driven by the
 * footer, which calls onLoadMore each time it composes with a new item count. An append failure
 * appears inside the footer with its own retry and does not replace the rows already loaded.
 */
package com.obdavex.chat.feature.me.presentation.cash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.me.wallet.CashRecord
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.EmptyContent
import com.obdavex.chat.core.ui.component.ErrorContent
import com.obdavex.chat.core.ui.component.LoadMoreFooter
import com.obdavex.chat.core.ui.component.LoadingContent

/**
 * The cash records, a page at a time: the next page is asked for when the footer comes into view.
 */
@Composable
internal fun CashRecordsScreen(
    uiState: CashRecordsUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryAppend: () -> Unit,
) {
    Scaffold(
        containerColor = Color.White,
        topBar = { AppTopBar(title = stringResource(R.string.wallet_records_title), onBackClick = onBack) },
    ) { innerPadding ->
        val modifier = Modifier.padding(innerPadding).fillMaxSize()
        // Reading the property into a local lets error be smart-cast to non-null in its branch
        // below.
        val error = uiState.initialError
        // The order of the branches sets precedence: first load, then first-load error, then
        // emptiness. A failed append therefore never hides rows that are already shown.
        when {
            uiState.isInitialLoading -> LoadingContent(
                message = stringResource(R.string.app_pages_me_points_record_loading),
                modifier = modifier.wrapContentSize(),
            )

            error != null -> ErrorContent(
                message = error.message(),
                modifier = modifier,
                actionLabel = stringResource(R.string.retry),
                onActionClick = onRetry,
            )

            // This branch is reached only after a load that ended without an error. No footer is
            // drawn here, so no further page is requested from an empty list.
            uiState.items.isEmpty() -> EmptyContent(
                message = stringResource(R.string.wallet_records_empty),
                contentDescription = stringResource(R.string.wallet_records_empty),
                modifier = modifier,
            )

            else -> LazyColumn(modifier = modifier.padding(horizontal = 15.dp)) {
                // Rows are given no key, so they are identified by their position.
                items(uiState.items) { record -> CashRecordRow(record) }
                item(key = "footer") {
                    // endOfData is the inverse of canAppend, so the end text appears once no more
                    // pages are allowed.
                    LoadMoreFooter(
                        loading = uiState.isAppending,
                        error = if (uiState.appendFailed) stringResource(R.string.wallet_records_load_failed) else null,
                        endOfData = !uiState.canAppend,
                        retryLabel = stringResource(R.string.retry),
                        endText = stringResource(R.string.wallet_records_footer),
                        onRetry = onRetryAppend,
                    )
                    // The footer coming into view is the signal for the next page; the view model
                    // ignores it while a page loads or when paging has ended.
                    LaunchedEffect(uiState.items.size) { onLoadMore() }
                }
            }
        }
    }
}

/**
 * Draws one 70 dp row, with the title and creation time on the left and the quantity on the right.
 */
@Composable
private fun CashRecordRow(record: CashRecord) {
    Row(
        modifier = Modifier.fillMaxWidth().height(70.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(record.title, color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Text(record.createdAt, modifier = Modifier.padding(top = 3.dp), color = Color(0xFFAAAAAA), fontSize = 12.sp)
        }
        // The colour is chosen from the text itself. " +10.00" trims to "+10.00" and shows green,
        // while "-5.00", or any text without a leading plus, shows red.
        Text(
            text = record.quantity,
            modifier = Modifier.padding(start = 12.dp),
            color = if (record.quantity.trim().startsWith('+')) Color(0xFF22C55E) else Color(0xFFEF4444),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Maps each CashError to display text. Only Server can carry its own message, and a null or blank
 * one such as "  " falls back to the generic server error.
 */
@Composable
private fun CashError.message(): String =
    when (this) {
        CashError.Network -> stringResource(R.string.networkError)
        CashError.Timeout -> stringResource(R.string.timeoutError)
        CashError.InvalidResponse -> stringResource(R.string.invalidResponseError)
        is CashError.Server -> message?.takeUnless { it.isBlank() } ?: stringResource(R.string.serverError)
        CashError.Unknown -> stringResource(R.string.unknownError)
    }
