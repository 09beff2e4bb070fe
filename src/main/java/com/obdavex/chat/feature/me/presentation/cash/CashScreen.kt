/*
 * Draws the cash page from CashUiState: a balance card, the withdrawal amounts in a wrapping grid,
 * a withdraw button, a rules link, and a records link in the top bar. The screen never changes the
 * selection itself. It highlights each option whose amount equals state.selectedAmount and sends
 * every tap out through a callback. The withdrawal dialog is drawn outside the Scaffold whenever
 * state.showWithdrawalDialog is true, and its confirm calls onContactCustomerService.
 */
package com.obdavex.chat.feature.me.presentation.cash

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.me.wallet.CashWithdrawalOption
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Unlike the private accent colours of the points and task screens, this colour is internal and
 * visible across the module.
 */
internal val accentColor = Color(0xFFFF7C29)

/**
 * The cash page: the balance, the amounts that can be withdrawn and the withdraw button. A
 * withdrawal is handed to customer service from the dialog the button opens.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CashScreen(
    state: CashUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onOpenRecords: () -> Unit,
    onSelectAmount: (CashWithdrawalOption) -> Unit,
    onWithdraw: () -> Unit,
    onOpenRules: () -> Unit,
    onDismissDialog: () -> Unit,
    onContactCustomerService: () -> Unit,
) {
    // Every use of account below handles null, so the page still draws with a fallback title, a
    // blank balance and no amounts.
    val account = state.account
    Scaffold(
        containerColor = Color.White,
        topBar = {
            AppTopBar(
                title = account?.title ?: stringResource(R.string.cashTitle),
                onBackClick = onBack,
                actions = {
                    TextButton(onClick = onOpenRecords) {
                        Text(stringResource(R.string.wallet_records_entry), color = accentColor)
                    }
                },
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFFFF3EA))
                    .padding(20.dp),
            ) {
                // The card label always uses the fixed resource, even when the top bar shows the
                // account's own title.
                Text(stringResource(R.string.cashTitle), color = Color(0xFF8E8E93), fontSize = 13.sp)
                // orEmpty turns a missing account into an empty balance line instead of the text
                // "null".
                Text(account?.balance.orEmpty(), fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
            }
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // With no account the list is empty and the FlowRow draws nothing.
                account?.withdrawalOptions.orEmpty().forEach { option ->
                    val selected = option.amount == state.selectedAmount
                    // Options that can't be chosen are dimmed to 40% but stay clickable, so
                    // onSelectAmount decides what such a tap does. Because selection is matched by
                    // amount, two options with the same amount would both highlight.
                    Text(
                        text = option.title,
                        modifier = Modifier
                            .width(100.dp)
                            .alpha(if (option.canSelect) 1f else 0.4f)
                            .clip(RoundedCornerShape(8.dp))
                            .border(BorderStroke(1.dp, if (selected) accentColor else Color(0xFFE5E5EA)), RoundedCornerShape(8.dp))
                            .clickable { onSelectAmount(option) }
                            .padding(vertical = 14.dp),
                        color = if (selected) accentColor else Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The button is enabled from state.hasEnabledSelection alone and does not check the
            // chosen option itself.
            AppButton(
                onClick = onWithdraw,
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp).height(48.dp),
                enabled = state.hasEnabledSelection,
                brush = SolidColor(accentColor),
            ) {
                Text(stringResource(R.string.cash_primary_button_label), color = Color.White, fontSize = 17.sp, lineHeight = 28.sp)
            }
            // align works here because the TextButton is a direct child of the Column.
            TextButton(onClick = onOpenRules, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(stringResource(R.string.cash_text_button_label), color = accentColor)
            }
        }
    }

    // The dialog is drawn after the Scaffold so it sits over the page. It stays up until the state
    // flag turns false, because dismissing only calls onDismissDialog.
    if (state.showWithdrawalDialog) {
        AppAlertDialog(
            onDismissRequest = onDismissDialog,
            confirmText = stringResource(R.string.cash_dialog_confirm),
            onConfirm = onContactCustomerService,
            text = { Text(stringResource(R.string.cash_dialog_text)) },
        )
    }
}
