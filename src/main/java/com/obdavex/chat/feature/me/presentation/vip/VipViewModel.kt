/*
 * Loads a VIP purchase page, keeps plan and payment-method selection in one state flow, and runs
 * purchases as a two-step handshake. checkout or the agree/confirm actions call submitPayment,
 * which sets isPurchasing and emits PaymentRequested. The screen must then call executePayment
 * with an Activity, which routes GooglePlay to the subscription service and every other method to
 * the payment gateway. A WeChatPay attempt leaves a pending order tagged with an attempt id, and
 * onResume resolves it from its callback reference. Every success path clears purchasing, emits
 * PaymentSucceeded and reloads the page.
 */
package com.obdavex.chat.feature.me.presentation.vip

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.me.wallet.VipPage
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.distribution.DistributionChannel
import com.obdavex.chat.core.payment.application.PaymentGateway
import com.obdavex.chat.core.payment.application.SubscriptionService
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.me.data.VipRepository
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import dagger.hilt.android.lifecycle.HiltViewModel
import distribution.DistributionChannelProvider
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.GooglePlaySubscriptionOffer
import payment.PaymentOutcome
import payment.PaymentState

@HiltViewModel
class VipViewModel @Inject constructor(
    private val repository: VipRepository,
    private val distributionConfig: DistributionChannelProvider,
    private val paymentProcessor: PaymentGateway,
    private val googlePlaySubscriptionProcessor: SubscriptionService
) : ViewModel() {

    /**
     * Only a WeChatPay attempt sets this. It is cleared by a new submit, by any failure and by
     * every terminal result, so onResume finds an order only while a dispatched WeChatPay payment
     * is unresolved.
     */
    private var pendingOrder: PendingWeChatVipPayment? = null
    /**
     * Pre-incremented before each use, so the first attempt id is 1, and ids increase with each
     * WeChatPay attempt.
     */
    private var orderNonce = 0L
    private var resumeJob: Job? = null
    /**
     * Attached to every order request built in executePayment, so setPayEntry must run before that
     * call; until then it stays Idle.
     */
    private var payEntry: PaymentSource = PaymentSource.Idle

    private val _uiState = MutableStateFlow(VipUiState())
    val uiState: StateFlow<VipUiState> = _uiState.asStateFlow()

    /**
     * The buffered channel lets the trySend calls succeed without an active collector unless the
     * buffer is full; receiveAsFlow hands each effect to one collector only.
     */
    private val _events = Channel<PaymentEffect>(Channel.BUFFERED)
    val events: Flow<PaymentEffect> = _events.receiveAsFlow()

    private var loadJob: Job? = null

    init {
        load()
    }

    private fun load() {
        // Ignores calls while a load is running, so repeated reloads never start parallel page
        // requests.
        if (loadJob?.isActive == true) return
        _uiState.update {
            it.copy(
                isLoading = true,
                loadFailed = false
            )
        }
        loadJob = viewModelScope.launch {
            val apiResult = repository.loadPage()
            when (apiResult) {
                is ApiResult.Failure -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            loadFailed = true
                        )
                    }
                }
                is ApiResult.Success -> {
                    val page = apiResult.data
                    // Methods are filtered by the distribution channel, so the method list can
                    // differ between channel builds.
                    val availableMethods = page.paymentMethodsFor(distributionConfig.channel)
                    // Fall back to the first plan when the default plan is not offered
                    val selectedPlanId = page.defaultPlanId.takeIf { id ->
                        page.plans.any { it.id == id }
                    } ?: page.plans.firstOrNull()?.id.orEmpty()
                    // Null when the channel offers no methods; submitPayment returns early in that
                    // case.
                    val selectedPaymentMethod = availableMethods.firstOrNull()
                    // Assigns a fresh state rather than copying, so agreement, dialog and
                    // purchasing flags return to their VipUiState defaults on every successful
                    // load.
                    _uiState.value = VipUiState(
                        isLoading = false,
                        page = page,
                        selectedPlanId = selectedPlanId,
                        paymentMethods = availableMethods,
                        selectedPaymentMethod = selectedPaymentMethod
                    )
                    // Price enrichment is best effort: on failure the server prices stay and the
                    // offers map stays as the fresh state left it, so executePayment falls back to
                    // loadGooglePlayOffer.
                    if (distributionConfig.channel == DistributionChannel.Google) {
                        val offersResult = googlePlaySubscriptionProcessor.queryProductDetails(page.subscriptionProductIds)
                        if (offersResult is ApiResult.Success) {
                            val offers = page.matchOffersToPlans(offersResult.data)
                            _uiState.update { state ->
                                state.copy(
                                    page = page.withGooglePlayPrices(offers),
                                    googlePlayOffersByPlanId = offers
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun loadGooglePlayOffer(page: VipPage, selectedPlanId: String): GooglePlaySubscriptionOffer? {
        // Makes at most three queries, waiting 350 ms after the first and 700 ms after the second,
        // with no wait after the last. A success that lacks the selected plan is retried too.
        repeat(3) { attempt ->
            when (val queryResult = googlePlaySubscriptionProcessor.queryProductDetails(page.subscriptionProductIds)) {
                is ApiResult.Failure -> {
                    if (attempt < 2) {
                        delay((attempt + 1) * 350L)
                    }
                }
                is ApiResult.Success -> {
                    val offers = page.matchOffersToPlans(queryResult.data)
                    // Each successful query updates the shared state even when the selected plan
                    // is missing, so offers for other plans are cached for later purchases.
                    _uiState.update { state ->
                        state.copy(
                            page = page.withGooglePlayPrices(offers),
                            googlePlayOffersByPlanId = offers
                        )
                    }
                    offers[selectedPlanId]?.let { return it }
                    if (attempt < 2) {
                        delay((attempt + 1) * 350L)
                    }
                }
            }
        }
        return null
    }

    fun resetProcessing() {
        _uiState.update {
            it.copy(
                isPurchasing = false
            )
        }
    }

    /**
     * Acts only while a pending order exists and no resume job is running. The job first waits
     * until no purchase is in progress, so it cannot race executePayment still dispatching the
     * same order.
     */
    fun onResume() {
        val order = pendingOrder ?: return
        if (resumeJob?.isActive == true) return
        resumeJob = viewModelScope.launch {
            _uiState.first { !it.isPurchasing }
            // Re-reads the order after the wait: if a new submit cleared it or a newer attempt
            // replaced it, the attempt ids differ and nothing is handled.
            val current = pendingOrder ?: return@launch
            if (current.attemptId != order.attemptId) return@launch
            handlePendingOrder(current)
        }
    }

    fun setPayEntry(payEntryCode: String, relatedUserId: String = "") {
        payEntry = PaymentSource.create(payEntryCode, relatedUserId)
    }

    /**
     * Without prior agreement the agreement sheet is shown instead; acceptRetention then records
     * agreement and submits.
     */
    fun checkout() {
        val state = _uiState.value
        if (!state.hasAgreed) {
            _uiState.update { it.copy(showAgreementSheet = true) }
        } else {
            submitPayment()
        }
    }

    /**
     * A failed reload is ignored and the old page stays. For the Google channel the cached offers
     * are reapplied, because the fresh page carries server prices only.
     */
    private suspend fun refreshPageAfterPayment() {
        val result = repository.loadPage()
        if (result is ApiResult.Success) {
            val updatedPage = if (distributionConfig.channel == DistributionChannel.Google) {
                result.data.withGooglePlayPrices(_uiState.value.googlePlayOffersByPlanId)
            } else {
                result.data
            }
            _uiState.update { it.copy(page = updatedPage) }
        }
    }

    /**
     * Only hides the agreement sheet; no other state changes.
     */
    fun clearError() {
        _uiState.update { it.copy(showAgreementSheet = false) }
    }

    /**
     * Flips hasAgreed, which checkout reads as the agreement gate.
     */
    fun toggleDetailsExpanded() {
        _uiState.update { it.copy(hasAgreed = !it.hasAgreed) }
    }

    fun acceptRetention() {
        _uiState.update { it.copy(hasAgreed = true, showAgreementSheet = false) }
        submitPayment()
    }

    /**
     * Sets agreement and hides the retention dialog before submitting, so checkout's agreement
     * gate is not consulted here.
     */
    fun confirmPayment() {
        _uiState.update { it.copy(hasAgreed = true, showRetentionDialog = false) }
        submitPayment()
    }

    fun rejectRetention() {
        _uiState.update { it.copy(showRetentionDialog = false) }
        // Uses suspending send in a coroutine, so the navigation effect waits for buffer space
        // instead of being dropped.
        viewModelScope.launch { _events.send(PaymentEffect.NavigateBack) }
    }

    /**
     * Selection is locked during a purchase, and ids not on the loaded page are ignored.
     */
    fun selectPlan(id: String) {
        val current = _uiState.value
        if (current.isPurchasing) return
        val page = current.page ?: return
        if (page.plans.any { it.id == id }) {
            _uiState.update { it.copy(selectedPlanId = id) }
        }
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        val current = _uiState.value
        if (current.isPurchasing) return
        if (!current.paymentMethods.contains(method)) return
        _uiState.update {
            it.copy(selectedPaymentMethod = method)
        }
    }

    /**
     * Choosing an option also switches the method to PayssionWebPay, but only when that method is
     * offered.
     */
    fun selectPayssionOption(option: PayssionPaymentOption) {
        val current = _uiState.value
        if (current.isPurchasing) return
        if (!current.paymentMethods.contains(PaymentMethod.PayssionWebPay)) return
        _uiState.update {
            it.copy(
                selectedPaymentMethod = PaymentMethod.PayssionWebPay,
                selectedPayssionOption = option
            )
        }
    }

    /**
     * Validates before entering purchasing. GooglePlay skips the gateway channel check because the
     * subscription service handles it.
     */
    private fun submitPayment() {
        val current = _uiState.value
        if (current.isPurchasing) return
        val method = current.selectedPaymentMethod ?: return
        if (current.selectedPlanId.isBlank()) return
        val channelType = method.toClientPaymentChannel()
        val isGooglePlay = method == PaymentMethod.GooglePlay
        if (!isGooglePlay && (channelType == null || !paymentProcessor.isChannelAvailable(channelType))) {
            _events.trySend(PaymentEffect.PaymentUnavailable(method))
            return
        }
        // Dropping the resume job and pending order here means a late onResume cannot act on an
        // earlier attempt once a new one starts.
        resumeJob?.cancel()
        resumeJob = null
        pendingOrder = null
        _uiState.update { it.copy(isPurchasing = true) }
        // If the effect cannot be queued, purchasing is rolled back, since executePayment would
        // never be called and the screen would stay locked.
        if (_events.trySend(PaymentEffect.PaymentRequested(method)).isFailure) {
            _uiState.update { it.copy(isPurchasing = false) }
        }
    }

    /**
     * Proceeds only after submitPayment set isPurchasing and only for the selected method, so
     * stale or duplicate calls do nothing. Availability is checked again because it can change
     * between the two steps.
     */
    fun executePayment(activity: Activity, method: PaymentMethod) {
        val current = _uiState.value
        if (!current.isPurchasing || method != current.selectedPaymentMethod) return
        val page = current.page
        val selectedPlan = page?.plans?.find { it.id == current.selectedPlanId }
        if (page == null || selectedPlan == null) {
            _uiState.update { it.copy(isPurchasing = false) }
            return
        }

        val channelType = method.toClientPaymentChannel()
        val isGooglePlay = method == PaymentMethod.GooglePlay
        if (!isGooglePlay && (channelType == null || !paymentProcessor.isChannelAvailable(channelType))) {
            _uiState.update { it.copy(isPurchasing = false) }
            viewModelScope.launch { _events.send(PaymentEffect.PaymentUnavailable(method)) }
            return
        }

        // For example, the third WeChatPay attempt gets attempt id 3. Any other method leaves no
        // pending order.
        pendingOrder = if (method == PaymentMethod.WeChatPay) {
            PendingWeChatVipPayment(attemptId = ++orderNonce)
        } else {
            null
        }

        viewModelScope.launch {
            var googleOffer: GooglePlaySubscriptionOffer? = null
            if (isGooglePlay) {
                // Reads from the snapshot taken at call start; a missing offer triggers the
                // retrying query.
                googleOffer = current.googlePlayOffersByPlanId[selectedPlan.id]
                if (googleOffer == null) {
                    googleOffer = loadGooglePlayOffer(page, selectedPlan.id)
                    if (googleOffer == null) {
                        _uiState.update { it.copy(isPurchasing = false) }
                        _events.send(PaymentEffect.PaymentUnavailable(method))
                        return@launch
                    }
                }
            }

            // Both checkNotNull calls hold: googleOffer is non-null past the block above for
            // GooglePlay, and channelType passed the availability check for other methods.
            val result = if (isGooglePlay) {
                googlePlaySubscriptionProcessor.launchPurchase(
                    activity,
                    buildGooglePlaySubscriptionRequest(selectedPlan.id, checkNotNull(googleOffer), payEntry)
                )
            } else {
                paymentProcessor.purchase(
                    activity = activity,
                    request = when (method) {
                        PaymentMethod.PayssionWebPay -> buildPayssionOrderRequest(
                            priceId = selectedPlan.id,
                            stripeProductId = selectedPlan.stripeProductId,
                            option = current.selectedPayssionOption,
                            source = payEntry
                        )
                        else -> buildOrderRequest(selectedPlan.id, payEntry)
                    },
                    channel = checkNotNull(channelType)
                )
            }

            when (result) {
                is ApiResult.Failure -> {
                    pendingOrder = null
                    _uiState.update { it.copy(isPurchasing = false) }
                    _events.send(PaymentEffect.PaymentFailed(result.error.paymentId()))
                }
                is ApiResult.Success -> handlePaymentResult(result.data, method)
            }
        }
    }

    /**
     * A null reference, or any outcome not listed, falls to the else branch and keeps the order
     * for a later resume. consumePendingOrder returning false means another attempt replaced this
     * one, so no effect is sent for it.
     */
    private suspend fun handlePendingOrder(order: PendingWeChatVipPayment) {
        val callbackReference = order.callbackReference
        val callbackOutcome = callbackReference?.let { paymentProcessor.parseCallbackReference(it) }
        when (callbackOutcome) {
            // A cancelled callback clears the order without emitting any effect.
            PaymentOutcome.Cancelled -> consumePendingOrder(order)
            is PaymentOutcome.Failed -> {
                if (!consumePendingOrder(order)) return
                _events.send(PaymentEffect.PaymentFailed(callbackOutcome.message.takeIf { it.isNotBlank() }))
            }
            PaymentOutcome.Accepted -> {
                if (!consumePendingOrder(order)) return
                reportSuccessAndRefreshPage()
            }
            else -> Unit
        }
    }

    /**
     * Maps each gateway state onto the UI: three success states report success, and every other
     * state ends purchasing and clears the pending order except a WeChatPay dispatch.
     */
    private suspend fun handlePaymentResult(state: PaymentState, method: PaymentMethod) {
        when (state) {
            is PaymentState.Settled -> reportSuccessAndRefreshPage()
            is PaymentState.LocalProviderSucceeded -> reportSuccessAndRefreshPage()
            is PaymentState.ServerVerifiedFinalizationPending -> reportSuccessAndRefreshPage()
            is PaymentState.ProviderDispatched -> {
                // The dispatched WeChatPay order keeps waiting for onResume, now with the
                // reference handlePendingOrder parses; copy on null leaves it null if it was
                // already cleared.
                if (method == PaymentMethod.WeChatPay) {
                    pendingOrder = pendingOrder?.copy(callbackReference = state.callbackReference)
                }
                _uiState.update { it.copy(isPurchasing = false) }
            }
            is PaymentState.Pending -> {
                pendingOrder = null
                _uiState.update { it.copy(isPurchasing = false) }
            }
            is PaymentState.Failed -> {
                pendingOrder = null
                _uiState.update { it.copy(isPurchasing = false) }
                _events.send(PaymentEffect.PaymentFailed(state.message.takeIf { it.isNotBlank() }))
            }
            is PaymentState.Cancelled -> {
                pendingOrder = null
                _uiState.update { it.copy(isPurchasing = false) }
            }
            PaymentState.Busy -> {
                pendingOrder = null
                _uiState.update { it.copy(isPurchasing = false) }
                _events.send(PaymentEffect.PaymentBusy)
            }
        }
    }

    /**
     * While the page still allows a purchase, leaving shows the retention dialog first; otherwise
     * navigation is emitted directly.
     */
    fun requestBack() {
        val state = _uiState.value
        val page = state.page
        if (page != null && page.canPurchase) {
            _uiState.update { it.copy(showRetentionDialog = true) }
        } else {
            viewModelScope.launch { _events.send(PaymentEffect.NavigateBack) }
        }
    }

    fun reload() {
        load()
    }

    /**
     * Success is announced before the page reload, so a failed or slow refresh never delays or
     * undoes the success effect.
     */
    private suspend fun reportSuccessAndRefreshPage() {
        pendingOrder = null
        _uiState.update { it.copy(isPurchasing = false) }
        _events.send(PaymentEffect.PaymentSucceeded)
        refreshPageAfterPayment()
    }

    /**
     * Clears the order only if it is still the same attempt, returning whether this call consumed
     * it.
     */
    private fun consumePendingOrder(order: PendingWeChatVipPayment): Boolean {
        if (pendingOrder?.attemptId != order.attemptId) return false
        pendingOrder = null
        return true
    }
}
