/*
 * Coordinates Google Play subscription purchases and the recovery of purchases left unfinished.
 * Both flows that touch billing state use one non-suspending try-lock, so a second caller gets
 * Busy or zero instead of waiting. A purchase first reconciles any owned subscription for the
 * product. It then matches the requested offer, creates a server order, launches billing and
 * passes a purchased result to finishSubscription. finishSubscription is the shared final step:
 * server verification, an optional attribution report, then Google Play acknowledgement; recovery
 * reuses it without attribution.
 */
package com.obdavex.chat.core.payment.application

import android.app.Activity
import app.logging.AppLogger
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.attribution.AttributionPurchase
import com.obdavex.chat.core.attribution.AttributionReporter
import com.obdavex.chat.core.payment.data.PaymentRepository
import com.obdavex.chat.core.payment.domain.GooglePlayPurchaseState
import com.obdavex.chat.core.payment.domain.GooglePlaySubscriptionRequest
import com.obdavex.chat.core.payment.platform.googleplay.GooglePlayBillingPort
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.CancellationException
import payment.GooglePlayPurchase
import payment.GooglePlaySubscriptionOffer
import payment.PaymentState
import payment.PurchaseResult

/**
 * Singleton scope means every caller in the process shares the one mutex below.
 */
@Singleton
class GooglePlaySubscriptionCoordinator @Inject constructor(
    private val repository: PaymentRepository,
    private val billing: GooglePlayBillingPort,
    private val sessions: SessionRepository,
    private val attributionReporter: AttributionReporter
) : SubscriptionService {
    /**
     * Held for a whole purchase or recovery run, so those two flows never overlap.
     */
    private val mutex = kotlinx.coroutines.sync.Mutex()

    /**
     * 补完已购买但尚未完成的 Google Play 订阅，返回已结清的数量。
     *
     * 锁已被其他购买流程占用时直接返回 0。
     */
    override suspend fun countPendingPurchases(): ApiResult<Int> {
        // The lock is taken before the try, so the finally block only unlocks a lock this call
        // actually owns.
        if (!mutex.tryLock()) return ApiResult.Success(0)
        return try {
            val purchases = billing.queryOwnedSubscriptions().getOrElse { return ApiResult.Failure(it) }
            var completed = 0
            purchases
                .filter { it.state == GooglePlayPurchaseState.Purchased }
                .forEach { purchase ->
                    val orderNumber = purchase.businessOrderNumber
                    // A null or blank order number is skipped without being counted, and the loop
                    // moves on to the next purchase.
                    if (orderNumber.isNullOrBlank()) {
                        AppLogger.warn("Google Play subscription has no business order number")
                        return@forEach
                    }
                    // Failures are only logged, so one bad purchase does not stop recovery, and
                    // only a Settled result is counted. Example: three purchased items where one
                    // settles, one gets ServerVerifiedFinalizationPending after a failed
                    // acknowledgement, and one fails verification give Success(1).
                    finishSubscription(orderNumber, purchase).fold(
                        onFailure = { error ->
                            AppLogger.warn(
                                "Google Play subscription recovery failed for order $orderNumber",
                                throwable = (error as? ApiError.Unknown)?.cause
                            )
                        },
                        onSuccess = { state ->
                            if (state is PaymentState.Settled) completed += 1
                        }
                    )
                }
            ApiResult.Success(completed)
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun queryProductDetails(productIds: Collection<String>): ApiResult<List<GooglePlaySubscriptionOffer>> =
        billing.querySubscriptionDetails(productIds)

    /**
     * When another flow holds the lock, this returns Success(Busy) rather than suspending.
     */
    override suspend fun launchPurchase(activity: Activity, request: GooglePlaySubscriptionRequest): ApiResult<PaymentState> {
        if (!mutex.tryLock()) return ApiResult.Success(PaymentState.Busy)
        return try {
            // Without an authenticated session the call fails with TokenExpired before any billing
            // query is made.
            val userId = (sessions.state.value as? SessionState.Authenticated)?.userId ?: return ApiResult.Failure(ApiError.TokenExpired)
            // A non-null state means the product is already owned, so that state is returned and
            // no new order or billing flow starts; a failed query aborts the call.
            reconcileProduct(request.productId).getOrElse { return ApiResult.Failure(it) }?.let { return ApiResult.Success(it) }
            // The offer must match both the base plan and the offer token, otherwise the call
            // fails with InvalidResponse.
            val offer = billing.querySubscriptionDetails(listOf(request.productId)).getOrElse { return ApiResult.Failure(it) }
                .firstOrNull { it.basePlanId == request.basePlanId && it.offerToken == request.offerToken }
                ?: return ApiResult.Failure(ApiError.InvalidResponse)
            val order = repository.createValidatedOrder(createVipPurchase(request.priceId, offer, request.source)).getOrElse { return ApiResult.Failure(it) }
            // When the server reports the order as already settled, billing is never launched.
            if (order.isSettled) return ApiResult.Success(PaymentState.Settled(order.orderNumber))
            when (val launch = billing.launchSubscriptionPurchase(activity, offer.productId, offer.offerToken, userId.sha256Hex(), order.orderNumber).getOrElse { return ApiResult.Failure(it) }) {
                PurchaseResult.Cancelled -> ApiResult.Success(PaymentState.Cancelled(order.orderNumber))
                is PurchaseResult.Failed -> ApiResult.Success(PaymentState.Failed(order.orderNumber, launch.message))
                is PurchaseResult.PurchaseReceived -> when (launch.purchase.state) {
                    GooglePlayPurchaseState.Pending -> ApiResult.Success(PaymentState.Pending(order.orderNumber))
                    GooglePlayPurchaseState.Purchased -> {
                        // Falls back to the order just created when the purchase carries no
                        // business order number of its own.
                        val businessOrderNumber = launch.purchase.businessOrderNumber ?: order.orderNumber
                        // Attribution is built only on this path, so recovered and reconciled
                        // purchases are verified and acknowledged but never reported.
                        val classification = buildAttributionEvent(
                            businessOrderNumber,
                            launch.purchase,
                            offer.productId,
                            offer.priceAmountMicros,
                            offer.currencyCode
                        )
                        finishSubscription(businessOrderNumber, launch.purchase, classification)
                    }
                    GooglePlayPurchaseState.Unspecified -> ApiResult.Success(PaymentState.Failed(order.orderNumber, "Google Play returned an invalid subscription state"))
                }
            }
        } catch (exception: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of turning into a Failed
            // state.
            throw exception
        } catch (exception: Throwable) {
            // Any other throwable becomes a Failed state with no order number and the exception
            // message, or an empty message if there is none.
            ApiResult.Success(PaymentState.Failed(null, exception.message.orEmpty()))
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun finishSubscription(
        orderNumber: String,
        purchase: GooglePlayPurchase,
        attributionPurchase: AttributionPurchase? = null
    ): ApiResult<PaymentState> {
        // The server must verify the purchase first. If it fails, nothing is reported or acknowledged.
        repository.verifyGooglePlayPurchase(orderNumber, purchase).getOrElse { return ApiResult.Failure(it) }
        if (attributionPurchase != null) attributionReporter.report(attributionPurchase)
        // An acknowledged purchase is settled without calling Google Play again. A failed
        // acknowledgement still counts as server-verified and is left pending.
        if (purchase.acknowledged) return ApiResult.Success(PaymentState.Settled(orderNumber))
        return billing.acknowledgePurchase(purchase.purchaseToken).fold(
            onSuccess = { ApiResult.Success(PaymentState.Settled(orderNumber)) },
            onFailure = { ApiResult.Success(PaymentState.ServerVerifiedFinalizationPending(orderNumber)) }
        )
    }

    /**
     * 若该商品已有购买记录，则按其状态处理；没有记录时返回 null。
     */
    private suspend fun reconcileProduct(productId: String): ApiResult<PaymentState?> {
        val existing = billing.queryOwnedSubscriptions().getOrElse { return ApiResult.Failure(it) }
            .firstOrNull { productId in it.productIds }
            ?: return ApiResult.Success(null)
        // An owned purchase without a business order number cannot be verified, so reconciliation
        // fails instead of starting a new purchase.
        val orderNumber = existing.businessOrderNumber ?: return ApiResult.Failure(ApiError.InvalidResponse)
        return when (existing.state) {
            // A pending purchase is returned as it is, which blocks a new purchase of the same
            // product.
            GooglePlayPurchaseState.Pending -> ApiResult.Success(PaymentState.Pending(orderNumber))
            GooglePlayPurchaseState.Purchased -> finishSubscription(orderNumber, existing)
            GooglePlayPurchaseState.Unspecified -> ApiResult.Success(PaymentState.Failed(orderNumber, "Google Play returned an invalid subscription state"))
        }
    }
}
