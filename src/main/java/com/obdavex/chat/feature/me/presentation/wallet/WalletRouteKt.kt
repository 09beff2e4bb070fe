/*
 * Connects two wallet screens to their Hilt view models. WalletRoute passes the incoming payment
 * entry to the model and calls onResume on every resume. It also turns the model's one-off
 * PaymentResult events into snackbars and sends product, method and recharge choices back to model
 * methods. WalletRecordsRoute only collects list state and routes retry and paging callbacks.
 * Messages are resolved during composition so the event collector, which runs outside it, can use
 * them.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.core.ui.web.LegalDocumentType
import com.obdavex.chat.feature.me.model.PaymentMethod
import app.util.findActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun WalletRoute(
    paymentEntryKey: String = "",
    paymentEntryValue: String = "",
    onBack: () -> Unit,
    onOpenRecords: () -> Unit,
    model: WalletViewModel = hiltViewModel(),
) {
    // Re-runs whenever the model or either entry argument changes, so the model always holds the
    // pair from the latest composition.
    LaunchedEffect(model, paymentEntryKey, paymentEntryValue) {
        model.setPaymentEntry(paymentEntryKey, paymentEntryValue)
    }
    val state by model.uiState.collectAsStateWithLifecycle()
    // stringResource can only be called in composition, so each message is read here and captured
    // by the LaunchedEffect lambda below.
    val loadFailedMessage = stringResource(R.string.wallet_load_failed)
    val retryLabel = stringResource(R.string.retry)
    val googlePlayUnavailableMessage = stringResource(R.string.wallet_google_play_unavailable)
    val alipayUnavailableMessage = stringResource(R.string.wallet_alipay_unavailable)
    val wechatUnavailableMessage = stringResource(R.string.wallet_wechat_unavailable)
    val stripeUnavailableMessage = stringResource(R.string.wallet_stripe_unavailable)
    val stripeWebUnavailableMessage = stringResource(R.string.wallet_stripe_web_unavailable)
    val payssionUnavailableMessage = stringResource(R.string.wallet_payssion_unavailable)
    val payerMaxUnavailableMessage = stringResource(R.string.wallet_payermax_unavailable)
    val paymentSuccessMessage = stringResource(R.string.payment_success)
    val paymentFailureMessage = stringResource(R.string.payment_failed)
    val paymentPendingMessage = stringResource(R.string.payment_pending)
    val context = LocalContext.current
    // This can be null when the context has no Activity behind it, and recharge needs an Activity,
    // so onRecharge checks it.
    val activity = context.findActivity()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // model.onResume runs each time the lifecycle reaches resumed, including a return from another
    // activity. Nothing is undone on pause, so the cleanup block is empty.
    LifecycleResumeEffect(model) {
        model.onResume()
        onPauseOrDispose {
        }
    }

    LaunchedEffect(model) {
        // Each new event replaces the snackbar still being shown for the previous one
        model.events.collectLatest { event ->
            when (event) {
                PaymentResult.LoadFailed -> {
                    // showAppSnackbar suspends until the snackbar is dismissed or its action is
                    // pressed. Only the retry action calls reload, and a newer event cancels this
                    // wait, so no reload follows.
                    if (snackbarHostState.showAppSnackbar(loadFailedMessage, retryLabel) == SnackbarResult.ActionPerformed) {
                        model.reload()
                    }
                }

                is PaymentResult.PaymentUnavailable -> snackbarHostState.showAppSnackbar(
                    when (event.method) {
                        PaymentMethod.GooglePlay -> googlePlayUnavailableMessage
                        PaymentMethod.Alipay -> alipayUnavailableMessage
                        PaymentMethod.WeChatPay -> wechatUnavailableMessage
                        PaymentMethod.StripePay -> stripeUnavailableMessage
                        PaymentMethod.StripeWebPay -> stripeWebUnavailableMessage
                        PaymentMethod.PayssionWebPay -> payssionUnavailableMessage
                        PaymentMethod.PayerMaxPay -> payerMaxUnavailableMessage
                    }
                )

                PaymentResult.PaymentSucceeded -> snackbarHostState.showAppSnackbar(paymentSuccessMessage)
                is PaymentResult.PaymentFailed -> snackbarHostState.showAppSnackbar(
                    event.serverMessage ?: paymentFailureMessage,
                )

                PaymentResult.PaymentBusy -> snackbarHostState.showAppSnackbar(paymentPendingMessage)
            }
        }
    }

    WalletScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onOpenRecords = onOpenRecords,
        onSelectProduct = model::selectPackage,
        onSelectPaymentMethod = model::selectMethod,
        onSelectPayssionOption = model::selectPayssionOption,
        onRecharge = {
            if (activity != null) {
                model.recharge(activity)
            } else {
                // onRecharge is not a suspend function, so the suspending snackbar call runs in the
                // composition's scope and is cancelled when it leaves.
                scope.launch {
                    snackbarHostState.showAppSnackbar(paymentFailureMessage)
                }
            }
        },
        onOpenAgreement = { LegalDocumentActivity.start(context, LegalDocumentType.UserAgreement) },
        onOpenRedBeanAgreement = { LegalDocumentActivity.start(context, LegalDocumentType.RedBeanRechargeAgreement) },
    )
}

@Composable
fun WalletRecordsRoute(
    onBack: () -> Unit,
    model: WalletRecordsViewModel = hiltViewModel(),
) {
    // A retry after the first load fails calls refresh. A retry after a failed append goes to
    // onEndReached, not loadNextPage.
    val state by model.state.collectAsStateWithLifecycle()

    WalletRecordsScreen(
        state = state,
        onBack = onBack,
        onRetryInitial = model::refresh,
        onLoadMore = model::loadNextPage,
        onRetryAppend = model::onEndReached,
    )
}
