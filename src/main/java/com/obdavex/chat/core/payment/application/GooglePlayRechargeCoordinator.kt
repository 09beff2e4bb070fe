/*
 * Drives a Google Play recharge from an authenticated session through to a settled payment state,
 * and recovers purchases that are owned but not yet finished. A purchase attempt first resolves
 * any owned purchase of the same product. It then looks up product details, creates a validated
 * order on the server and launches billing. Launch and recovery share one mutex, so only one runs
 * at a time. Both funnel completed purchases through finishPurchase, which verifies with the
 * server, reports attribution and then consumes.
 */
package com.obdavex.chat.core.payment.application

import android.app.Activity
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.logging.AppLogger
import com.obdavex.chat.core.attribution.AttributionPurchase
import com.obdavex.chat.core.attribution.AttributionReporter
import com.obdavex.chat.core.payment.data.PaymentRepository
import com.obdavex.chat.core.payment.domain.GooglePlayPurchaseState
import com.obdavex.chat.core.payment.domain.GooglePlayRechargeRequest
import com.obdavex.chat.core.payment.platform.googleplay.GooglePlayBillingPort
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.CancellationException
import kotlin.Unit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import payment.GooglePlayProduct
import payment.GooglePlayPurchase
import payment.PaymentState
import payment.PurchaseResult

@Singleton
class GooglePlayRechargeCoordinator @Inject constructor(
    private val repository: PaymentRepository,
    private val billing: GooglePlayBillingPort,
    private val sessions: SessionRepository,
    private val attributionReporter: AttributionReporter
): RechargeService {
    /**
     * tryLock does not suspend, so a second caller is turned away at once instead of waiting its
     * turn.
     */
    private val purchaseMutex = Mutex()

    /**
     * Each billing update is reduced to Unit, so collectors learn only that something changed and
     * must query again for details.
     */
    override fun observePurchaseUpdates(): Flow<Unit> =
        billing
            .observePurchaseUpdates()
            .map { Unit }

    override suspend fun queryProductDetails(productIds: Collection<String>): ApiResult<List<GooglePlayProduct>> =
        billing.queryProductDetails(productIds)

    override suspend fun launchPurchase(activity: Activity, request: GooglePlayRechargeRequest): ApiResult<PaymentState> {
        // A busy lock is reported as a successful Busy state, not as an error.
        if (!purchaseMutex.tryLock()) return ApiResult.Success(PaymentState.Busy)
        return try {
            // Without an authenticated session the method returns TokenExpired before touching
            // billing or the server.
            val userId = (sessions.state.value as? SessionState.Authenticated)?.userId
                ?: return ApiResult.Failure(ApiError.TokenExpired)
            // An owned purchase of the same product is settled or reported here instead of
            // starting a second purchase. A null state means nothing was owned, so the flow
            // continues.
            when (val existing = reconcileProduct(request.productId)) {
                is ApiResult.Failure -> return existing
                is ApiResult.Success -> existing.data?.let { return ApiResult.Success(it) }
            }
            // A successful query that returns an empty list is treated as InvalidResponse.
            val product = when (val products = billing.queryProductDetails(listOf(request.productId))) {
                is ApiResult.Failure -> return products
                is ApiResult.Success -> products.data.firstOrNull()
            } ?: return ApiResult.Failure(ApiError.InvalidResponse)
            val orderRequest = buildRechargeOrder(request, product)
            val order = when (val created = repository.createValidatedOrder(orderRequest)) {
                is ApiResult.Failure -> return created
                is ApiResult.Success -> created.data
            }
            // An order the server already marks as settled ends the flow without opening the
            // billing UI.
            if (order.isSettled) return ApiResult.Success(PaymentState.Settled(order.orderNumber))
            val result = billing.launchPurchase(
                activity = activity,
                productId = product.productId,
                obfuscatedAccountId = userId.sha256Hex(),
                businessOrderNumber = order.orderNumber
            )
            val launch = when (result) {
                is ApiResult.Failure -> return result
                is ApiResult.Success -> result.data
            }
            when (launch) {
                PurchaseResult.Cancelled -> ApiResult.Success(PaymentState.Cancelled(order.orderNumber))
                is PurchaseResult.Failed -> ApiResult.Success(PaymentState.Failed(order.orderNumber, launch.message))
                is PurchaseResult.PurchaseReceived -> when (launch.purchase.state) {
                    GooglePlayPurchaseState.Pending ->
                        ApiResult.Success(PaymentState.Pending(order.orderNumber))

                    // The business order number carried by the purchase is preferred, with the
                    // freshly created order as fallback. Only this path passes an attribution
                    // event to finishPurchase.
                    GooglePlayPurchaseState.Purchased ->
                        finishPurchase(
                            launch.purchase.businessOrderNumber ?: order.orderNumber,
                            launch.purchase,
                            buildAttributionEvent(
                                launch.purchase.businessOrderNumber ?: order.orderNumber,
                                launch.purchase,
                                product.productId,
                                product.priceAmountMicros,
                                product.currencyCode
                            )
                        )

                    GooglePlayPurchaseState.Unspecified ->
                        ApiResult.Success(
                            PaymentState.Failed(
                                order.orderNumber,
                                "Google Play returned an invalid purchase state"
                            )
                        )
                }
            }
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown instead of being reported as a payment failure.
            throw cancelled
        } catch (error: Throwable) {
            // Unexpected exceptions become a Failed state with no order number and an empty
            // message when the exception has none.
            ApiResult.Success(PaymentState.Failed(message = error.message.orEmpty()))
        } finally {
            // Every early return above sits inside the try, so the lock is released on each of
            // them.
            purchaseMutex.unlock()
        }
    }

    override suspend fun countPendingPurchases(): ApiResult<Int> {
        // When the lock is held, 0 is returned, which looks the same as having nothing to recover.
        if (!purchaseMutex.tryLock()) return ApiResult.Success(0)
        return try {
            val purchases = when (val owned = billing.queryOwnedPurchases()) {
                is ApiResult.Failure -> return owned
                is ApiResult.Success -> owned.data
            }
            var completed = 0
            // Only Purchased items are recovered; Pending and Unspecified purchases are skipped
            // without logging.
            purchases.filter { it.state == GooglePlayPurchaseState.Purchased }.forEach { purchase ->
                val orderNumber = purchase.businessOrderNumber?.takeIf { it.isNotBlank() }
                if (orderNumber == null) {
                    AppLogger.warn("Google Play purchase has no business order number")
                    return@forEach
                }

                when (val result = finishPurchase(orderNumber, purchase)) {
                    is ApiResult.Failure -> {
                        // A cause is attached to the log only for ApiError.Unknown; other errors
                        // log with a null cause.
                        AppLogger.error(
                            "Google Play purchase recovery failed for order $orderNumber",
                            (result.error as? ApiError.Unknown)?.cause
                        )
                    }

                    is ApiResult.Success -> {
                        // Only Settled counts as completed. Purchases still awaiting
                        // consumption are left out of the total.
                        if (result.data is PaymentState.Settled) completed++
                    }
                }
            }
            // For example, three Purchased items, where one lacks an order number and one fails
            // consumption, yield 1.
            ApiResult.Success(completed)
        } finally {
            purchaseMutex.unlock()
        }
    }

    /**
     * Looks for the first owned purchase that lists this product id. A null state means no such
     * purchase exists.
     */
    private suspend fun reconcileProduct(productId: String): ApiResult<PaymentState?> {
        val purchases = when (val owned = billing.queryOwnedPurchases()) {
            is ApiResult.Failure -> return owned
            is ApiResult.Success -> owned.data
        }
        val existing = purchases.firstOrNull { productId in it.productIds }
            ?: return ApiResult.Success(null)
        // Unlike recovery, only a null order number is rejected here; a blank one passes through.
        val orderNumber = existing.businessOrderNumber
            ?: return ApiResult.Failure(ApiError.InvalidResponse)
        return when (existing.state) {
            GooglePlayPurchaseState.Pending ->
                ApiResult.Success(PaymentState.Pending(orderNumber))

            // No attribution event is passed on this path, so finishPurchase reports none.
            GooglePlayPurchaseState.Purchased ->
                when (val finished = finishPurchase(orderNumber, existing)) {
                    is ApiResult.Failure -> finished
                    is ApiResult.Success -> ApiResult.Success(finished.data)
                }

            GooglePlayPurchaseState.Unspecified ->
                ApiResult.Success(
                    PaymentState.Failed(
                        orderNumber,
                        "Google Play returned an invalid purchase state"
                    )
                )
        }
    }

    /**
     * Consumption runs only after server verification succeeds, and attribution is reported
     * between the two steps.
     */
    private suspend fun finishPurchase(
        orderNumber: String,
        purchase: GooglePlayPurchase,
        attributionPurchase: AttributionPurchase? = null
    ): ApiResult<PaymentState> {
        val verified = repository.verifyGooglePlayPurchase(orderNumber, purchase)
        // A verification failure returns before attribution and consumption, so the purchase stays
        // owned and can be picked up again by reconcileProduct or countPendingPurchases.
        if (verified is ApiResult.Failure) return verified
        attributionPurchase?.let { attributionReporter.report(it) }
        // The server has already verified the purchase here, so a failed consumption is
        // reported as finalization pending rather than as a failure.
        return when (billing.consumePurchase(purchase.purchaseToken)) {
            is ApiResult.Failure ->
                ApiResult.Success(PaymentState.ServerVerifiedFinalizationPending(orderNumber))

            is ApiResult.Success ->
                ApiResult.Success(PaymentState.Settled(orderNumber))
        }
    }
}
