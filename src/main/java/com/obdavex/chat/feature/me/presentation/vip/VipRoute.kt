/*
 * Connects the VIP purchase screen to its view model: it passes the pay entry values on, refreshes
 * the model on every resume, and turns the model's one-shot PaymentEffect events into navigation,
 * payment launches or snackbar messages. All user-facing strings are resolved during composition,
 * because stringResource cannot be called inside the event-collecting coroutine. Starting a
 * payment needs an Activity. When the context has none, the route resets processing and shows the
 * generic failure message. Screen callbacks go straight to model methods, except the agreement
 * link and the incentive action, which are handled here.
 */
package com.obdavex.chat.feature.me.presentation.vip

import android.content.Context
import androidx.compose.material3.SnackbarHostState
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
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util.findActivity

@Composable
fun VipRoute(
    payEntryKey: String = "",
    payEntryValue: String = "",
    onBack: () -> Unit,
    model: VipViewModel = hiltViewModel(),
) {
    // Keyed on both entry values, so setPayEntry runs again whenever either value changes, not
    // only on first composition.
    LaunchedEffect(model, payEntryKey, payEntryValue) {
        model.setPayEntry(payEntryKey, payEntryValue)
    }

    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // This can be null when the context does not wrap an Activity; the PaymentRequested branch
    // handles that case.
    val activity = context.findActivity()

    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val comingSoonMessage = stringResource(R.string.vip_coming_soon)
    // Rebuilt on each recomposition. getValue throws if an event carries a method with no entry
    // here, so every PaymentMethod that can be reported unavailable needs a message.
    val unavailableMsg = mapOf(
        PaymentMethod.GooglePlay to stringResource(R.string.vip_unavailable_google_play),
        PaymentMethod.Alipay to stringResource(R.string.vip_unavailable_alipay),
        PaymentMethod.WeChatPay to stringResource(R.string.vip_unavailable_wechat_pay),
        PaymentMethod.StripePay to stringResource(R.string.vip_unavailable_stripe_pay),
        PaymentMethod.StripeWebPay to stringResource(R.string.vip_unavailable_stripe_web_pay),
        PaymentMethod.PayssionWebPay to stringResource(R.string.vip_unavailable_payssion_web_pay),
        PaymentMethod.PayerMaxPay to stringResource(R.string.vip_unavailable_payer_max_pay)
    )

    val defaultError = stringResource(R.string.vip_pay_failed)
    val paySuccess = stringResource(R.string.vip_pay_success)
    val payInProgress = stringResource(R.string.vip_pay_in_progress)

    // The model refreshes each time the screen resumes, for example after returning from an
    // external payment page.
    LifecycleResumeEffect(model) {
        model.onResume()
        // Nothing to release when paused; the next resume refreshes the state again.
        onPauseOrDispose {
        }
    }

    // Collection restarts when the model or activity changes, so executePayment always receives
    // the activity from the latest composition.
    LaunchedEffect(model, activity) {
        model.events.collect { event ->
            when (event) {
                PaymentEffect.NavigateBack -> onBack()
                is PaymentEffect.PaymentRequested -> {
                    if (activity != null) {
                        model.executePayment(activity, event.method)
                    } else {
                        // No payment can start without an activity, so processing is reset before
                        // the failure message is shown.
                        model.resetProcessing()
                        snackbarHostState.showAppSnackbar(defaultError)
                    }
                }
                is PaymentEffect.PaymentUnavailable -> snackbarHostState.showAppSnackbar(
                    unavailableMsg.getValue(event.method)
                )
                PaymentEffect.PaymentSucceeded -> snackbarHostState.showAppSnackbar(paySuccess)
                is PaymentEffect.PaymentFailed -> snackbarHostState.showAppSnackbar(event.serverMessage ?: defaultError)
                PaymentEffect.PaymentBusy -> snackbarHostState.showAppSnackbar(payInProgress)
            }
        }
    }

    // Some callbacks map to differently named model methods; for example, onSupportRetention calls
    // confirmPayment and onDismissAgreement calls clearError.
    VipScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onBack = model::requestBack,
        onRetry = model::reload,
        onSelectPlan = model::selectPlan,
        onSelectPaymentMethod = model::selectPaymentMethod,
        onSelectPayssionOption = model::selectPayssionOption,
        onToggleAgreement = model::toggleDetailsExpanded,
        onPurchase = model::checkout,
        onDismissAgreement = model::clearError,
        onAgreeAndContinue = model::acceptRetention,
        onRejectRetention = model::rejectRetention,
        onSupportRetention = model::confirmPayment,
        onOpenAgreement = { context.openUserAgreement() },
        onOpenActiveIncentive = { scope.showComingSoon(snackbarHostState, comingSoonMessage) }
    )
}

/**
 * Opens the user agreement page in LegalDocumentActivity, using this Context to start it.
 */
private fun Context.openUserAgreement() {
    LegalDocumentActivity.start(this, LegalDocumentType.UserAgreement)
}

/**
 * Launches in the remembered composition scope because click callbacks are not suspending; the
 * snackbar job is cancelled if the route leaves composition.
 */
private fun CoroutineScope.showComingSoon(
    snackbarHostState: SnackbarHostState,
    message: String,
) {
    launch {
        snackbarHostState.showAppSnackbar(message)
    }
}
