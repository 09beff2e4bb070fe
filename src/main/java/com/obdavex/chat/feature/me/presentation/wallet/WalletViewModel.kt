/*
 * Drives the wallet screen: it loads the red-bean wallet, overlays Google Play prices when the
 * build is on the Google channel, tracks the user's selections and runs recharges through either
 * the Google Play recharge service or the generic payment gateway. All screen state lives in one
 * MutableStateFlow. Its isPurchasing flag blocks selection changes and new purchases while a
 * purchase runs, and one-shot results leave through a buffered channel as PaymentResult events. A
 * WeChat recharge leaves a pending record tagged with an increasing attempt id, and onResume later
 * parses its callback reference and settles it only if that same attempt is still pending.
 * setPaymentEntry must run before recharge for the request to carry that source; otherwise the
 * source stays Idle.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.me.wallet.RedBeanWallet
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.distribution.DistributionChannel
import com.obdavex.chat.core.payment.application.PaymentGateway
import com.obdavex.chat.core.payment.application.RechargeService
import com.obdavex.chat.core.payment.domain.GooglePlayRechargeRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.me.data.WalletRepository
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import dagger.hilt.android.lifecycle.HiltViewModel
import distribution.DistributionChannelProvider
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment.PaymentOutcome
import payment.PaymentState

/**
 * Hilt supplies the four collaborators, and init starts the wallet load, so constructing the view
 * model already triggers a repository call.
 */
@HiltViewModel
class WalletViewModel @Inject constructor(
    private val repository: WalletRepository,
    private val distributionConfig: DistributionChannelProvider,
    private val paymentProcessor: PaymentGateway,
    private val googlePlayPaymentProcessor: RechargeService,
) : ViewModel() {
    private val uiStateFlow = MutableStateFlow(WalletUiState())
    val uiState: StateFlow<WalletUiState> = uiStateFlow.asStateFlow()

    /**
     * Events sent while nobody collects wait in the buffer, and receiveAsFlow hands each event to
     * only one collector.
     */
    private val eventChannel = Channel<PaymentResult>(Channel.BUFFERED)
    val events: Flow<PaymentResult> = eventChannel.receiveAsFlow()

    /**
     * Attached to every purchase request; it stays Idle until setPaymentEntry replaces it.
     */
    private var paymentEntry: PaymentSource = PaymentSource.Idle
    /**
     * Non-null only from the start of a WeChat recharge until some outcome settles it; every other
     * outcome path sets it back to null.
     */
    private var pendingRecharge: PendingWeChatWalletPayment? = null
    private var loadJob: Job? = null
    private var resumeJob: Job? = null
    /**
     * Incremented once per WeChat attempt, so the first attempt gets id 1 and the next gets id 2;
     * a late verification of attempt 1 then cannot clear attempt 2's record.
     */
    private var requestSeq = 0L

    init {
        load()
    }

    /**
     * Does nothing while a previous load is still running, because load returns early on an active
     * job.
     */
    fun reload() {
        load()
    }

    /**
     * Ignored mid-purchase and for methods the loaded wallet does not offer.
     */
    fun selectMethod(method: PaymentMethod) {
        if (uiStateFlow.value.isPurchasing) return
        if (method !in uiStateFlow.value.paymentMethods) return
        uiStateFlow.update { it.copy(selectedPaymentMethod = method) }
    }

    fun selectPayssionOption(option: PayssionPaymentOption) {
        if (uiStateFlow.value.isPurchasing) return
        // Choosing a Payssion option also switches the method to PayssionWebPay, but only when
        // that method is offered.
        if (PaymentMethod.PayssionWebPay !in uiStateFlow.value.paymentMethods) return
        uiStateFlow.update {
            it.copy(
                selectedPaymentMethod = PaymentMethod.PayssionWebPay,
                selectedPayssionOption = option,
            )
        }
    }

    fun selectPackage(index: Int) {
        if (uiStateFlow.value.isPurchasing) return
        val packageCount = uiStateFlow.value.wallet.products.size
        // With three products, indices 0 to 2 are accepted, while 3 or -1 leave the selection
        // unchanged.
        if (index !in 0 until packageCount) return
        uiStateFlow.update { it.copy(selectedProductIndex = index) }
    }

    fun setPaymentEntry(
        payEntryCode: String,
        relatedUserId: String,
    ) {
        // Only stored here; it is read when the next recharge builds its request.
        paymentEntry = PaymentSource.fromPayEntry(payEntryCode, relatedUserId)
    }

    fun onResume() {
        // There is nothing to verify unless a WeChat attempt is pending, and repeated resumes do
        // not stack verification jobs.
        val pending = pendingRecharge ?: return
        if (resumeJob?.isActive == true) return
        resumeJob =
            viewModelScope.launch {
                // Wait until no purchase is in flight before checking the pending WeChat payment.
                uiStateFlow.first { !it.isPurchasing }
                // Re-read after suspending, because while waiting the record may have been cleared
                // or replaced by a newer attempt with a different id.
                val currentPending = pendingRecharge
                if (currentPending == null || currentPending.attemptId != pending.attemptId) {
                    return@launch
                }
                verifyPendingRechargeState(pending = currentPending)
            }
    }

    fun recharge(activity: Activity) {
        val currentState = uiStateFlow.value
        if (currentState.isPurchasing) return
        val method = currentState.selectedPaymentMethod ?: return
        val product =
            currentState.wallet
                .products
                .getOrNull(currentState.selectedProductIndex)
                ?: return
        // send suspends, so the unavailable event is sent from a coroutine and the method returns
        // without touching state.
        if (!product.canRecharge) {
            viewModelScope.launch {
                eventChannel.send(PaymentResult.PaymentUnavailable(method))
            }
            return
        }
        val channel = method.toPaymentChannel()
        val isAvailable =
            when (method) {
                // Google Play only needs a non-blank store product id; every other method needs a
                // mapped channel that the gateway reports as available.
                PaymentMethod.GooglePlay -> product.productId.isNotBlank()
                else -> channel != null && paymentProcessor.isChannelAvailable(channel)
            }
        if (!isAvailable) {
            viewModelScope.launch {
                eventChannel.send(PaymentResult.PaymentUnavailable(method))
            }
            return
        }
        // Drops any verification still waiting on the previous attempt, since pendingRecharge is
        // about to be replaced.
        resumeJob?.cancel()
        resumeJob = null
        pendingRecharge =
            if (method == PaymentMethod.WeChatPay) {
                PendingWeChatWalletPayment(attemptId = ++requestSeq)
            } else {
                null
            }
        // Set before launching, so a second tap hits the isPurchasing guard at once.
        uiStateFlow.update { it.copy(isPurchasing = true) }

        viewModelScope.launch {
            val purchaseResult =
                when (method) {
                    PaymentMethod.GooglePlay ->
                        googlePlayPaymentProcessor.launchPurchase(
                            activity = activity,
                            request =
                                GooglePlayRechargeRequest(
                                    redBeansId = product.id,
                                    productId = product.productId,
                                    source = paymentEntry,
                                ),
                        )

                    else ->
                        paymentProcessor.purchase(
                            activity = activity,
                            request =
                                if (method == PaymentMethod.PayssionWebPay) {
                                    // Payssion requests also carry the Stripe product id and the
                                    // chosen Payssion option; other gateway methods send only the
                                    // product id and source.
                                    createRedBeansPurchase(
                                        product.id,
                                        product.stripeProductId,
                                        currentState.selectedPayssionOption,
                                        paymentEntry,
                                    )
                                } else {
                                    createRedBeansPurchaseById(product.id, paymentEntry)
                                },
                            channel = checkNotNull(channel),
                        )
                }

            when (purchaseResult) {
                is ApiResult.Failure -> {
                    pendingRecharge = null
                    uiStateFlow.update { it.copy(isPurchasing = false) }
                    val message = purchaseResult.error.failureMessage()
                    eventChannel.send(PaymentResult.PaymentFailed(message))
                }

                is ApiResult.Success -> {
                    // Each branch of handleRechargeResult clears isPurchasing itself.
                    handleRechargeResult(state = purchaseResult.data, method = method)
                }
            }
        }
    }

    private fun load() {
        // Overlapping calls share the running load instead of starting another.
        if (loadJob?.isActive == true) return

        loadJob =
            viewModelScope.launch {
                // On the Google channel, pending Play purchases are counted before the wallet is
                // fetched.
                if (distributionConfig.channel == DistributionChannel.Google) {
                    googlePlayPaymentProcessor.countPendingPurchases()
                }
                when (val result = repository.loadWallet()) {
                    is ApiResult.Success -> {
                        val wallet = withGooglePlayPrices(result.data)
                        val methods =
                            availablePaymentMethods(wallet, distributionConfig.channel)
                        // Replaces the whole state, so earlier selections reset to the wallet's
                        // default product and the first offered method, which is null when none is
                        // offered.
                        uiStateFlow.value =
                            WalletUiState(
                                wallet = wallet,
                                selectedProductIndex = wallet.defaultProductIndex,
                                paymentMethods = methods,
                                selectedPaymentMethod = methods.firstOrNull(),
                            )
                    }

                    is ApiResult.Failure -> {
                        // A failed load keeps the current state and only emits LoadFailed.
                        eventChannel.send(PaymentResult.LoadFailed)
                    }
                }
            }
    }

    /**
     * Any query failure returns the wallet unchanged, and products without matching details keep
     * their server price: with products A and B but details only for A, only A shows the store's
     * formatted price.
     */
    private suspend fun withGooglePlayPrices(wallet: RedBeanWallet): RedBeanWallet {
        if (distributionConfig.channel != DistributionChannel.Google) return wallet
        val productIds = wallet.products.map { it.productId }
        val detailsResult = googlePlayPaymentProcessor.queryProductDetails(productIds)
        if (detailsResult is ApiResult.Failure) return wallet
        // The cast holds because the Failure case returned just above.
        val details = (detailsResult as ApiResult.Success).data
        val pricesById = details.associateBy { it.productId }
        val products =
            wallet.products.map { product ->
                val productDetails = pricesById[product.productId]
                if (productDetails == null) product else product.copy(price = productDetails.formattedPrice)
            }
        return wallet.copy(products = products)
    }

    private suspend fun handleRechargeResult(
        state: PaymentState,
        method: PaymentMethod,
    ) {
        when (state) {
            is PaymentState.ProviderDispatched -> {
                // Only WeChat keeps its pending record, now holding the callback reference that
                // onResume verifies; for other methods the record is already null.
                if (method == PaymentMethod.WeChatPay) {
                    pendingRecharge =
                        pendingRecharge?.copy(
                            callbackReference = state.callbackReference,
                        )
                }
                // The purchase was handed to the provider, so the spinner clears without a success
                // or failure event.
                uiStateFlow.update { it.copy(isPurchasing = false) }
            }

            is PaymentState.Pending -> {
                // Pending and Cancelled end the attempt quietly, with no event.
                pendingRecharge = null
                uiStateFlow.update { it.copy(isPurchasing = false) }
            }

            is PaymentState.Cancelled -> {
                pendingRecharge = null
                uiStateFlow.update { it.copy(isPurchasing = false) }
            }

            PaymentState.Busy -> {
                pendingRecharge = null
                uiStateFlow.update { it.copy(isPurchasing = false) }
                eventChannel.send(PaymentResult.PaymentBusy)
            }

            is PaymentState.Failed -> {
                pendingRecharge = null
                uiStateFlow.update { it.copy(isPurchasing = false) }
                eventChannel.send(PaymentResult.PaymentFailed(state.message.ifBlank { null }))
            }

            is PaymentState.Settled,
            is PaymentState.LocalProviderSucceeded,
            is PaymentState.ServerVerifiedFinalizationPending,
            -> {
                // Any of these three states counts as success.
                reportSuccessAndRefreshWallet()
            }
        }
    }

    private suspend fun reportSuccessAndRefreshWallet() {
        pendingRecharge = null
        uiStateFlow.update { it.copy(isPurchasing = false) }
        eventChannel.send(PaymentResult.PaymentSucceeded)
        // Runs after the success event is sent; a failed refresh is ignored and the old balance
        // stays shown.
        refreshWalletAfterPayment()
    }

    private suspend fun verifyPendingRechargeState(pending: PendingWeChatWalletPayment) {
        val reference = pending.callbackReference
        // A missing reference skips parsing and yields null, which falls to the else branch and
        // keeps the record for a later resume.
        when (val outcome = reference?.let { paymentProcessor.parseCallbackReference(it) }) {
            PaymentOutcome.Accepted -> {
                // Success is reported only if this attempt is still the pending one.
                if (!consumePendingRecharge(pending)) return
                reportSuccessAndRefreshWallet()
            }

            PaymentOutcome.Cancelled -> {
                // A cancelled provider outcome clears the record without notifying the screen.
                consumePendingRecharge(pending)
            }

            is PaymentOutcome.Failed -> {
                if (!consumePendingRecharge(pending)) return
                eventChannel.send(
                    PaymentResult.PaymentFailed(
                        serverMessage = outcome.message.ifBlank { null },
                    ),
                )
            }

            else -> Unit
        }
    }

    /**
     * Returns true only when the stored record has the same attempt id, clearing it in that case.
     */
    private fun consumePendingRecharge(pending: PendingWeChatWalletPayment): Boolean {
        if (pendingRecharge?.attemptId != pending.attemptId) return false
        pendingRecharge = null
        return true
    }

    private suspend fun refreshWalletAfterPayment() {
        val result = repository.loadWallet()
        if (result is ApiResult.Success) {
            // Only the wallet is replaced; selections and offered methods stay as they were,
            // unlike in load.
            uiStateFlow.update { it.copy(wallet = result.data) }
        }
    }
}
