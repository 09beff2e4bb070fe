/*
 * Adapts one Tenjin SDK instance to the AttributionRegistry calls. Each operation runs its SDK
 * call through attempt and returns a result per provider instead of throwing. The instance is
 * fetched once, at construction, and every call shares it.
 */
package com.obdavex.chat.core.attribution

import android.content.Context
import com.tenjin.android.TenjinSDK

/**
 * The Google channel's attribution backend on the Tenjin SDK, which createBackend loads by name.
 * Tenjin is the one provider: initialize connects the install, installed providers get the
 * registration event, providers get the first-purchase event, and a purchase is sent as a
 * transaction.
 */
class GoogleAttributionBackend(context: Context) : AttributionRegistry {
    /**
     * checkNotNull throws IllegalStateException if getInstance returns null, so construction fails
     * and no backend exists without the SDK.
     */
    private val tenjin = checkNotNull(TenjinSDK.getInstance(context, TENJIN_API_KEY)) {
        "Tenjin SDK is unavailable"
    }

    /**
     * A null id from the SDK becomes an empty string, so callers always get a non-null value.
     */
    override fun getIdentifier(): String = tenjin.getAnalyticsInstallationId().orEmpty()

    /**
     * Setting the Google Play store comes before connect, and both run inside the same attempt. If
     * either call throws, the single result is a failure.
     */
    override fun initialize(): List<AttributionProviderResult> = listOf(
        attempt(AttributionProvider.Tenjin) {
            tenjin.setAppStore(TenjinSDK.AppStoreType.googleplay)
            tenjin.connect()
        },
    )

    /**
     * Returns one result per provider in the set, and an empty set gives an empty list. The same
     * registration event is sent once for each provider.
     */
    override fun collectFromInstalled(providers: Set<AttributionProvider>): List<AttributionProviderResult> =
        providers.map { provider -> attempt(provider) { tenjin.eventWithName(REGISTRATION_EVENT) } }

    override fun collectFromProviders(candidates: Set<AttributionProvider>): List<AttributionProviderResult> =
        candidates.map { provider -> attempt(provider) { tenjin.eventWithName(FIRST_PURCHASE_EVENT) } }

    /**
     * The purchase fields are passed positionally in the order transaction takes them, so
     * reordering them here would send wrong values.
     */
    override fun resolveAttributions(purchase: AttributionPurchase): List<AttributionProviderResult> = listOf(
        attempt(AttributionProvider.Tenjin) {
            tenjin.transaction(
                purchase.productId,
                purchase.currencyCode,
                purchase.quantity,
                purchase.unitPrice,
                purchase.purchaseData,
                purchase.dataSignature,
            )
        },
    )

    /**
     * runCatching turns any throwable from block into success = false with the cause kept. In the
     * map calls above, one provider's failure does not stop the others.
     */
    private fun attempt(provider: AttributionProvider, block: () -> Unit): AttributionProviderResult =
        runCatching(block).fold(
            onSuccess = { AttributionProviderResult(provider, success = true) },
            onFailure = { AttributionProviderResult(provider, success = false, cause = it) },
        )

    private companion object {
        const val TENJIN_API_KEY = "YOUR_TENJIN_API_KEY"
        const val REGISTRATION_EVENT = "registration"
        const val FIRST_PURCHASE_EVENT = "first_purchase"
    }
}
