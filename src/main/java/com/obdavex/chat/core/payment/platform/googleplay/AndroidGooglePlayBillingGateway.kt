/*
 * Wraps the Play Billing client behind GooglePlayBillingPort, turning its callback APIs into
 * suspend functions that return ApiResult. Each public operation validates its input, calls
 * ensureConnected, issues one async billing call and resumes a cancellable continuation from that
 * call's callback. A purchase launch first returns a purchase already owned for the product, then
 * looks up product details. It then parks its continuation in the single pendingLaunch slot and
 * waits up to the timeout for onPurchasesUpdated to resolve it. The same listener broadcasts
 * purchases from successful updates on a shared flow, so purchases finished outside a launch still
 * reach observers.
 */
package com.obdavex.chat.core.payment.platform.googleplay

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.GooglePlayPurchaseState
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import payment.GooglePlayPurchase
import payment.GooglePlayProduct
import payment.GooglePlaySubscriptionOffer
import payment.PurchaseResult

/**
 * A single instance matters because the billing client, connection mutex and pending launch slot
 * are all instance state; a second instance would build its own client and listener.
 */
@Singleton
class AndroidGooglePlayBillingGateway @Inject constructor(
    context: Context,
) : GooglePlayBillingPort, PurchasesUpdatedListener {

    companion object {
        /**
         * Upper bound in characters on the business order number, checked before any Play call
         * because the number is sent as the profile id; 64 characters pass, 65 are rejected.
         */
        private const val MAX_BUSINESS_ORDER_NUMBER_LENGTH = 64
        /**
         * How long launchBillingFlow waits for the purchase callback: 120,000 ms is two minutes,
         * after which the request resolves as Failed.
         */
        private const val PURCHASE_TIMEOUT_MS = 120_000L
        /**
         * Extra buffer slots beyond replay; tryEmit cannot suspend, so when a subscriber is 16
         * events behind it returns false and the event is dropped.
         */
        private const val CHANNEL_CAPACITY = 16
    }

    /**
     * Serializes ensureConnected so concurrent callers start at most one connection at a time.
     */
    private val mutex = Mutex()

    /**
     * Ties the waiting purchase coroutine to the product it asked for, so onPurchasesUpdated can
     * pick the matching purchase out of a multi-purchase update.
     */
    private data class PendingLaunch(
        val productId: String,
        val continuation: CancellableContinuation<PurchaseResult>,
    )

    /**
     * Replay is 0, so updates emitted while nobody collects are not kept for later subscribers.
     */
    private val purchaseEvents = MutableSharedFlow<GooglePlayPurchase>(
        replay = 0,
        extraBufferCapacity = CHANNEL_CAPACITY,
    )
    private val purchaseFlow = purchaseEvents.asSharedFlow()

    /**
     * Built from the application context so the gateway holds no Activity; this instance is the
     * purchases listener, pending purchases are enabled for one-time products and prepaid plans,
     * and the library reconnects the service itself.
     */
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .enablePrepaidPlans()
                .build(),
        )
        .enableAutoServiceReconnection()
        .build()

    /**
     * Holds at most one in-flight launch; every read and write happens inside synchronized(lock),
     * since billing callbacks and coroutine cancellation both touch it.
     */
    private var pendingLaunch: PendingLaunch? = null

    /**
     * Plain monitor guarding pendingLaunch; it is used instead of the mutex because it is taken
     * from non-suspending callbacks and cancellation handlers.
     */
    private val lock = Any()

    /**
     * Hot flow of purchases from successful updates, including purchases not started through
     * launchPurchase.
     */
    override fun observePurchaseUpdates(): SharedFlow<GooglePlayPurchase> = purchaseFlow

    override suspend fun launchPurchase(
        activity: Activity,
        productId: String,
        obfuscatedAccountId: String,
        businessOrderNumber: String,
    ): ApiResult<PurchaseResult> {
        // Blank input returns InvalidResponse without contacting Play.
        if (productId.isBlank() || businessOrderNumber.isBlank()) return ApiResult.Failure(ApiError.InvalidResponse)
        if (businessOrderNumber.length > MAX_BUSINESS_ORDER_NUMBER_LENGTH) {
            return failure("Business order number is too long for Google Play")
        }
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        // An already owned purchase of this product is returned instead of opening a new purchase flow.
        val owned = queryOwnedPurchases()
        if (owned is ApiResult.Failure) return ApiResult.Failure(owned.error)
        // queryOwnedPurchases lists one-time (INAPP) purchases, so a product still owned, for
        // example not yet consumed, comes back as PurchaseReceived instead of opening a new flow.
        val ownedSubscription = owned.valueOrNull().orEmpty()
        val activeSubscription = ownedSubscription.firstOrNull { productId in it.productIds }
        if (activeSubscription != null) return ApiResult.Success(PurchaseResult.PurchaseReceived(activeSubscription))

        val queried = queryOneTimeProducts(listOf(productId))
        if (queried is ApiResult.Failure) return ApiResult.Failure(queried.error)
        // Only the first returned product is used; toQueriedProduct has already dropped products
        // without a one-time offer, so such a product ends here as unavailable.
        val product = queried
            .valueOrNull()
            ?.firstOrNull()
            ?: return failure("Google Play product is unavailable")

        // The PurchaseResult, even Failed or Cancelled, comes back inside ApiResult.Success;
        // ApiResult.Failure is kept for validation, connection and query errors.
        return launchBillingFlow(
            activity = activity,
            productId = productId,
            details = product.details,
            offerToken = product.offerToken,
            obfuscatedAccountId = obfuscatedAccountId,
            businessOrderNumber = businessOrderNumber,
        )
    }

    /**
     * The two owned-purchase queries differ only in product type; both connect first through
     * queryOwnedProducts.
     */
    override suspend fun queryOwnedPurchases(): ApiResult<List<GooglePlayPurchase>> =
        queryOwnedProducts(BillingClient.ProductType.INAPP)

    override suspend fun queryOwnedSubscriptions(): ApiResult<List<GooglePlayPurchase>> =
        queryOwnedProducts(BillingClient.ProductType.SUBS)

    override suspend fun queryProductDetails(productIds: Collection<String>): ApiResult<List<GooglePlayProduct>> {
        // Ids are trimmed and blanks dropped, e.g. [" coins ", "", "gems"] becomes [coins, gems];
        // if nothing remains, an empty list returns without connecting.
        val ids = productIds.asSequence().map(String::trim).filter(String::isNotEmpty).toList()
        if (ids.isEmpty()) return ApiResult.Success(emptyList())
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        val products = queryOneTimeProducts(ids)
        if (products is ApiResult.Failure) return ApiResult.Failure(products.error)
        // Products map to their GooglePlayProduct models; the Play ProductDetails stay private to
        // this class and are only needed for launching.
        return products.valueOrNull()
            .orEmpty()
            .map { it.model }
            .asSuccess()
    }

    override suspend fun querySubscriptionDetails(productIds: Collection<String>): ApiResult<List<GooglePlaySubscriptionOffer>> {
        val ids = productIds.asSequence().map(String::trim).filter(String::isNotEmpty).toList()
        if (ids.isEmpty()) return ApiResult.Success(emptyList())
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        // Each subscription expands into one entry per offer, so the returned list can be longer
        // than the id list.
        val subscriptions = querySubscriptionProducts(ids)
        if (subscriptions is ApiResult.Failure) return ApiResult.Failure(subscriptions.error)
        return subscriptions
            .valueOrNull()
            .orEmpty()
            .map { it.model }
            .asSuccess()
    }

    override suspend fun launchSubscriptionPurchase(
        activity: Activity,
        productId: String,
        offerToken: String,
        obfuscatedAccountId: String,
        businessOrderNumber: String,
    ): ApiResult<PurchaseResult> {
        // Blank input, including a blank offer token, returns InvalidResponse without contacting
        // Play.
        if (productId.isBlank() || offerToken.isBlank() || businessOrderNumber.isBlank()) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        if (businessOrderNumber.length > MAX_BUSINESS_ORDER_NUMBER_LENGTH) {
            return failure("Business order number is too long for Google Play")
        }
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        // A subscription Play reports as owned for this product short-circuits the launch and is
        // returned as already received.
        val owned = queryOwnedSubscriptions()
        if (owned is ApiResult.Failure) return ApiResult.Failure(owned.error)
        val ownedSubscription = owned.valueOrNull().orEmpty()
        val activeSubscription = ownedSubscription.firstOrNull { productId in it.productIds }
        if (activeSubscription != null) return ApiResult.Success(PurchaseResult.PurchaseReceived(activeSubscription))

        val offers = querySubscriptionProducts(listOf(productId))
        if (offers is ApiResult.Failure) return ApiResult.Failure(offers.error)
        // The requested token must belong to one of this product's offers; a token from another
        // product, or one no longer offered, ends as unavailable.
        val subscription = offers
            .valueOrNull()
            .orEmpty()
            .firstOrNull { it.model.offerToken == offerToken }
            ?: return failure("Google Play subscription offer is unavailable")

        return launchBillingFlow(
            activity = activity,
            productId = productId,
            details = subscription.details,
            offerToken = offerToken,
            obfuscatedAccountId = obfuscatedAccountId,
            businessOrderNumber = businessOrderNumber,
        )
    }

    override suspend fun consumePurchase(purchaseToken: String): ApiResult<Unit> {
        // Blank tokens return InvalidResponse without contacting Play.
        if (purchaseToken.isBlank()) return ApiResult.Failure(ApiError.InvalidResponse)
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        return suspendCancellableCoroutine { continuation ->
            val params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            // ITEM_NOT_OWNED counts as success, so consuming a token that Play no longer lists as
            // owned, such as one consumed earlier, does not fail.
            billingClient.consumeAsync(params) { result, _ ->
                if (result.responseCode == BillingResponseCode.OK ||
                    result.responseCode == BillingResponseCode.ITEM_NOT_OWNED
                ) {
                    continuation.resumeWithResult(ApiResult.Success(Unit))
                } else {
                    continuation.resumeWithResult(result.toErrorResult())
                }
            }
        }
    }

    override suspend fun acknowledgePurchase(purchaseToken: String): ApiResult<Unit> {
        // Blank tokens return InvalidResponse without contacting Play.
        if (purchaseToken.isBlank()) return ApiResult.Failure(ApiError.InvalidResponse)
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        return suspendCancellableCoroutine { continuation ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            // Unlike consume, only OK counts as success here.
            billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingResponseCode.OK) {
                    continuation.resumeWithResult(ApiResult.Success(Unit))
                } else {
                    continuation.resumeWithResult(result.toErrorResult())
                }
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // A null list from Play is treated as empty so the emitting and matching below need no
        // null checks.
        val mapped = (purchases ?: mutableListOf()).map(::mapPurchase)
        if (result.responseCode == BillingResponseCode.OK) {
            // Only OK updates reach observers; cancelled or failed updates are not emitted even
            // when Play includes purchases.
            mapped.forEach { purchaseEvents.tryEmit(it) }
        }

        // The product id is copied under the lock and finishPendingPurchase takes the slot
        // separately; with no launch pending, the result below is computed and then discarded.
        val activePurchaseId = synchronized(lock) { pendingLaunch?.productId }
        finishPendingPurchase(
            when (result.responseCode) {
                BillingResponseCode.OK -> {
                    // With no pending product any purchase matches; otherwise the first purchase
                    // listing it wins, e.g. pending "premium" and purchases [coins], [premium]
                    // picks the second, and no match gives Failed.
                    mapped
                        .firstOrNull { activePurchaseId == null || activePurchaseId in it.productIds }
                        ?.let(PurchaseResult::PurchaseReceived)
                        ?: PurchaseResult.Failed("Google Play returned no matching purchase")
                }
                BillingResponseCode.USER_CANCELED -> PurchaseResult.Cancelled
                else -> result.toPurchaseError()
            },
        )
    }

    private suspend fun launchBillingFlow(
        activity: Activity,
        productId: String,
        details: ProductDetails,
        offerToken: String?,
        obfuscatedAccountId: String?,
        businessOrderNumber: String,
    ): ApiResult<PurchaseResult> {
        // The offer token is set only when non-blank; a one-time product whose offer had no token
        // arrives as an empty string from toQueriedProduct and launches without one.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .also { builder ->
                if (!offerToken.isNullOrBlank()) builder.setOfferToken(offerToken)
            }
            .build()

        // The business order number is sent as the profile id, which mapPurchase later reads back
        // from the purchase's account identifiers as businessOrderNumber.
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .setObfuscatedProfileId(businessOrderNumber)
            .apply {
                // The account id is optional and is left unset when null or blank.
                if (!obfuscatedAccountId.isNullOrBlank()) setObfuscatedAccountId(obfuscatedAccountId)
            }
            .build()

        // On timeout withTimeoutOrNull cancels the inner suspension, running its cancellation
        // handler, and yields null, which becomes Failed after clearing the slot with no identity
        // check.
        val result = withTimeoutOrNull(PURCHASE_TIMEOUT_MS) {
            suspendCancellableCoroutine<PurchaseResult> { continuation ->
                val previous = synchronized(lock) {
                    val old = pendingLaunch
                    pendingLaunch = PendingLaunch(productId, continuation)
                    old
                }
                previous?.continuation?.resumeWithPurchaseResult(
                    PurchaseResult.Failed("Another Google Play purchase replaced this request"),
                )

                // Removes this continuation only if it still occupies the slot, so cancelling a
                // displaced request leaves the newer one intact.
                continuation.invokeOnCancellation { clearPendingLaunch(continuation) }
                val launch = billingClient.launchBillingFlow(activity, flowParams)
                // If Play refuses to open the flow, the stored continuation is resumed at once
                // with the error instead of waiting two minutes.
                if (launch.responseCode != BillingResponseCode.OK) {
                    finishPendingPurchase(launch.toPurchaseError())
                }
            }
        } ?: PurchaseResult.Failed("Google Play purchase timed out").also { clearPendingLaunch(null) }

        return ApiResult.Success(result)
    }

    /**
     * The unlocked isReady check keeps the connected path cheap; the second check under the mutex
     * stops queued callers from reconnecting after the first caller succeeded.
     */
    private suspend fun ensureConnected(): ApiResult<Unit> {
        if (billingClient.isReady) return ApiResult.Success(Unit)
        return mutex.withLock {
            if (billingClient.isReady) return@withLock ApiResult.Success(Unit)
            suspendCancellableCoroutine<ApiResult<Unit>> { continuation ->
                billingClient.startConnection(object : BillingClientStateListener {
                    // A disconnect can arrive after setup already resumed the continuation, hence
                    // the isActive check.
                    override fun onBillingServiceDisconnected() {
                        if (continuation.isActive) continuation.resume(disconnectedResult())
                    }

                    override fun onBillingSetupFinished(result: BillingResult) {
                        if (result.responseCode == BillingResponseCode.OK) {
                            continuation.resumeWithResult(ApiResult.Success(Unit))
                        } else {
                            continuation.resumeWithResult(result.toErrorResult())
                        }
                    }
                })
            }
        }
    }

    /**
     * Connects before querying, so callers can use the owned queries directly.
     */
    private suspend fun queryOwnedProducts(productType: String): ApiResult<List<GooglePlayPurchase>> {
        when (val connected = ensureConnected()) {
            is ApiResult.Failure -> return ApiResult.Failure(connected.error)
            is ApiResult.Success -> Unit
        }
        return suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            billingClient.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) {
                    continuation.resumeWithResult(ApiResult.Success(purchases.map(::mapPurchase)))
                } else {
                    continuation.resumeWithResult(result.toErrorResult())
                }
            }
        }
    }

    /**
     * Does not connect itself; all callers run ensureConnected before reaching it.
     */
    private suspend fun queryProductDetails(
        productIds: List<String>,
        productType: String,
    ): ApiResult<List<ProductDetails>> {
        return suspendCancellableCoroutine { continuation ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    productIds.map { productId ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build()
                    },
                )
                .build()
            billingClient.queryProductDetailsAsync(params) { result, queryResult ->
                if (result.responseCode != BillingResponseCode.OK) {
                    continuation.resumeWithResult(result.toErrorResult())
                } else {
                    continuation.resumeWithResult(ApiResult.Success(queryResult.productDetailsList))
                }
            }
        }
    }

    private suspend fun queryOneTimeProducts(productIds: List<String>): ApiResult<List<QueriedProduct>> =
        queryProductDetails(productIds, BillingClient.ProductType.INAPP)
            .map { details -> details.mapNotNull(::toQueriedProduct) }

    private suspend fun querySubscriptionProducts(productIds: List<String>): ApiResult<List<QueriedSubscription>> =
        queryProductDetails(productIds, BillingClient.ProductType.SUBS)
            .map { details ->
                details.flatMap { product ->
                    product.subscriptionOfferDetails.orEmpty().mapNotNull { offer ->
                        val phase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: return@mapNotNull null
                        QueriedSubscription(
                            details = product,
                            model = GooglePlaySubscriptionOffer(
                                productId = product.productId,
                                basePlanId = offer.basePlanId,
                                offerId = offer.offerId,
                                offerToken = offer.offerToken,
                                formattedPrice = phase.formattedPrice,
                                priceAmountMicros = phase.priceAmountMicros,
                                currencyCode = phase.priceCurrencyCode,
                                billingPeriod = phase.billingPeriod,
                            ),
                        )
                    }
                }
            }

    private fun toQueriedProduct(details: ProductDetails): QueriedProduct? {
        // Only the first one-time offer is used; products without one return null and are dropped
        // by mapNotNull.
        val offer = details.oneTimePurchaseOfferDetailsList?.firstOrNull() ?: return null
        return QueriedProduct(
            details = details,
            offerToken = offer.offerToken.orEmpty(),
            model = GooglePlayProduct(
                productId = details.productId,
                formattedPrice = offer.formattedPrice,
                priceAmountMicros = offer.priceAmountMicros,
                currencyCode = offer.priceCurrencyCode,
            ),
        )
    }

    private data class QueriedProduct(
        val details: ProductDetails,
        val offerToken: String,
        val model: GooglePlayProduct,
    )

    private data class QueriedSubscription(
        val details: ProductDetails,
        val model: GooglePlaySubscriptionOffer,
    )

    private fun mapPurchase(purchase: Purchase): GooglePlayPurchase {
        return GooglePlayPurchase(
            orderId = purchase.orderId.orEmpty(),
            packageName = purchase.packageName,
            productIds = purchase.products,
            purchaseTimeMillis = purchase.purchaseTime,
            state = when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> GooglePlayPurchaseState.Purchased
                Purchase.PurchaseState.PENDING -> GooglePlayPurchaseState.Pending
                else -> GooglePlayPurchaseState.Unspecified
            },
            purchaseToken = purchase.purchaseToken,
            quantity = purchase.quantity,
            acknowledged = purchase.isAcknowledged,
            originalJson = purchase.originalJson,
            signature = purchase.signature,
            businessOrderNumber = purchase.accountIdentifiers?.obfuscatedProfileId,
        )
    }

    /**
     * Takes and clears the slot under the lock, then resumes outside it, so a second finish for
     * the same launch finds null and does nothing.
     */
    private fun finishPendingPurchase(result: PurchaseResult) {
        val continuation = synchronized(lock) {
            val old = pendingLaunch
            pendingLaunch = null
            old?.continuation
        }
        continuation?.resumeWithPurchaseResult(result)
    }

    /**
     * A null target clears the slot unconditionally; otherwise the identity check clears it only
     * for that exact continuation.
     */
    internal fun clearPendingLaunch(target: CancellableContinuation<PurchaseResult>? = null) {
        synchronized(lock) {
            if (target == null || pendingLaunch?.continuation === target) pendingLaunch = null
        }
    }

    private fun disconnectedResult(): ApiResult<Unit> = failure("Google Play service disconnected")

    /**
     * Play's debug message is used when present; a blank message with response code 7 becomes
     * "Google Play error 7".
     */
    private fun <T> BillingResult.toErrorResult(): ApiResult<T> {
        return failure(debugMessage.ifBlank { "Google Play error $responseCode" })
    }

    private fun BillingResult.toPurchaseError(): PurchaseResult.Failed =
        PurchaseResult.Failed(debugMessage.ifBlank { "Google Play error $responseCode" })

    /**
     * Every gateway failure is reported as ApiError.Unknown wrapping a
     * GooglePlayBillingException with the message.
     */
    private fun <T> failure(message: String): ApiResult<T> =
        ApiResult.Failure(ApiError.Unknown(GooglePlayBillingException(message)))

    /**
     * Resuming only while active keeps a late or repeated callback from resuming a continuation
     * that is already finished or cancelled, which would otherwise throw.
     */
    private fun <T> CancellableContinuation<ApiResult<T>>.resumeWithResult(result: ApiResult<T>) {
        if (isActive) resume(result)
    }

    private fun CancellableContinuation<PurchaseResult>.resumeWithPurchaseResult(result: PurchaseResult) {
        if (isActive) resume(result)
    }

    private fun <T> List<T>.asSuccess(): ApiResult<List<T>> = ApiResult.Success(this)

    /**
     * Turns a failure into null; callers check for Failure first, so here null only stands for a
     * missing value.
     */
    private fun <T> ApiResult<T>.valueOrNull(): T? = (this as? ApiResult.Success)?.data
}
