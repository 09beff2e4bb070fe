/*
 * Reports app-install registration and purchases to an attribution backend, but only on the Google
 * distribution channel and only after the user has accepted privacy terms. Each public entry point
 * goes through runSafely, checks those two gates, then takes a shared mutex before touching the
 * backend and a private preferences file. That file holds the backend's installation identifier,
 * which getToken later reads, plus per-provider flags. The flags keep registration and
 * first-purchase events from being re-sent to providers that already accepted them.
 */
package com.obdavex.chat.core.attribution

import android.content.Context
import android.content.SharedPreferences
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.core.distribution.DistributionChannel
import dagger.hilt.android.qualifiers.ApplicationContext
import distribution.DistributionChannelProvider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging.AppLogger

@Singleton
internal class AndroidAttributionReporter @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val distribution: DistributionChannelProvider,
    private val preferences: AppPreferences,
) : AttributionReporter {
    /**
     * Serializes the pending-flag read, backend call and flag write, so two overlapping refresh or
     * report calls cannot both see a provider as pending and send it the same event twice.
     */
    private val mutex = Mutex()
    /**
     * The backend is created on first getSdk call, and every call site sits behind
     * isReportingAllowed, so it is never built off the Google channel or before privacy
     * acceptance.
     */
    private val tenjin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createSdk() }
    private val prefsFile by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { openPrefs() }

    /**
     * Yields an empty string when the channel is not Google, when no identifier was stored yet, or
     * when reading preferences throws.
     */
    override fun getToken(): String =
        runCatching {
            if (!isGoogleDistribution()) {
                return@runCatching ""
            }
            getSharedPrefs().getString(TENJIN_INSTALLATION_ID_KEY, null).orEmpty()
        }.onFailure { error ->
            AppLogger.warn("Attribution installation ID read failed", error)
        }.getOrDefault("")

    override suspend fun clear() {
        runSafely(stage = "initialize") {
            if (!isReportingAllowed()) {
                return@runSafely
            }
            mutex.withLock {
                // Every initialize outcome is logged here, successes included, unlike
                // initializeAndRecord which logs only failures.
                logOutcomes(
                    stage = "initialize",
                    results = getSdk().initialize(),
                )
                // A blank identifier ends the block without writing, so any previously stored
                // identifier stays in place.
                val id = getSdk().getIdentifier().takeIf { it.isNotBlank() } ?: return@runSafely
                getSharedPrefs().edit().putString(TENJIN_INSTALLATION_ID_KEY, id).apply()
            }
        }
    }

    override suspend fun refresh() {
        runSafely(stage = "registration") {
            if (!isReportingAllowed()) {
                return@runSafely
            }
            mutex.withLock {
                initializeAndRecord()
                // With two providers where only one has its registration flag set, pending holds
                // just the other one; failed providers get no flag, so they are retried on the
                // next refresh.
                val pending = AttributionProvider.entries.filterNot(::isRegistrationReported).toSet()
                if (pending.isNotEmpty()) {
                    val results = getSdk().collectFromInstalled(pending)
                    markRegistrationReported(results)
                    logOutcomes(stage = "registration", results = results)
                }
            }
        }
    }

    override suspend fun report(purchase: AttributionPurchase) {
        runSafely(stage = "purchase") {
            // Validation runs before the privacy check and drops the purchase silently; for
            // example, quantity 0 or unitPrice 0.0 sends and logs nothing.
            if (!isValidPurchase(purchase)) {
                return@runSafely
            }
            if (!isReportingAllowed()) {
                return@runSafely
            }
            mutex.withLock {
                initializeAndRecord()
                logOutcomes(
                    stage = "purchase",
                    results = getSdk().resolveAttributions(purchase),
                )
                val pending = AttributionProvider.entries.filterNot(::isPurchaseReported).toSet()
                if (pending.isNotEmpty()) {
                    val results = getSdk().collectFromProviders(pending)
                    markPurchaseReported(results)
                    logOutcomes(stage = "first_purchase", results = results)
                }
            }
        }
    }

    private fun isValidPurchase(purchase: AttributionPurchase): Boolean = purchase.productId.isNotBlank() &&
        purchase.currencyCode.isNotBlank() &&
        purchase.quantity > 0 &&
        purchase.unitPrice > 0.0 &&
        purchase.orderId.isNotBlank()

    private fun isPurchaseReported(provider: AttributionProvider): Boolean = getSharedPrefs()
        .getBoolean(provider.firstPurchaseReportedKey(), false)

    private fun isRegistrationReported(provider: AttributionProvider): Boolean = getSharedPrefs()
        .getBoolean(provider.registrationReportedKey(), false)

    private fun createSdk(): AttributionRegistry = createBackend(
        context = context,
    )

    private fun openPrefs(): SharedPreferences = context.getSharedPreferences(
        GOOGLE_ATTRIBUTION_PREFS,
        Context.MODE_PRIVATE,
    )

    // Logs failures instead of propagating them; cancellation still propagates.
    private suspend fun runSafely(stage: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AppLogger.warn("Attribution $stage dispatch failed", error)
        }
    }

    /**
     * The channel is checked first, so the privacy flow is not collected off the Google channel;
     * first() suspends until that flow emits a value.
     */
    private suspend fun isReportingAllowed(): Boolean = isGoogleDistribution() && preferences.privacyAcceptedFlow.first()

    private fun initializeAndRecord() {
        val results = getSdk().initialize()
        // The identifier is stored before results are logged, so getToken can return it even if
        // logging throws.
        getSdk().getIdentifier().takeIf { it.isNotBlank() }?.let { id ->
            getSharedPrefs().edit().putString(TENJIN_INSTALLATION_ID_KEY, id).apply()
        }
        logOutcomes(
            stage = "initialize",
            results = results.filter { !it.success },
        )
    }

    private fun getSdk(): AttributionRegistry = tenjin

    private fun getSharedPrefs(): SharedPreferences = prefsFile

    private fun isGoogleDistribution(): Boolean = distribution.channel == DistributionChannel.Google

    private fun markPurchaseReported(results: List<AttributionProviderResult>) {
        // Only successful providers are flagged, all in one editor; apply writes asynchronously,
        // and nothing is written when no provider succeeded.
        val successful = results.filter { it.success }
        if (successful.isEmpty()) {
            return
        }
        val editor = getSharedPrefs().edit()
        successful.forEach { result ->
            editor.putBoolean(result.provider.firstPurchaseReportedKey(), true)
        }
        editor.apply()
    }

    /**
     * Keys come from the enum name, so a provider named FOO uses "foo_first_purchase_reported";
     * renaming an entry makes its stored flag unreachable and the event is sent again.
     */
    private fun AttributionProvider.firstPurchaseReportedKey(): String = "${name.lowercase()}_first_purchase_reported"

    private fun AttributionProvider.registrationReportedKey(): String = "${name.lowercase()}_registration_reported"

    private fun markRegistrationReported(results: List<AttributionProviderResult>) {
        val successful = results.filter { it.success }
        if (successful.isEmpty()) {
            return
        }
        val editor = getSharedPrefs().edit()
        successful.forEach { result ->
            editor.putBoolean(result.provider.registrationReportedKey(), true)
        }
        editor.apply()
    }

    /**
     * Successes are logged at info level and failures at warn level with their cause.
     */
    private fun logOutcomes(stage: String, results: List<AttributionProviderResult>) {
        results.forEach { result ->
            val message = "Attribution $stage provider=${result.provider.name} success=${result.success}"
            if (result.success) {
                AppLogger.info(message)
            } else {
                AppLogger.warn(message, result.cause)
            }
        }
    }

    private companion object {
        /**
         * Changing this file name or the key below leaves earlier identifiers and flags unread, so
         * every provider is treated as pending again.
         */
        const val GOOGLE_ATTRIBUTION_PREFS = "google_attribution"
        const val TENJIN_INSTALLATION_ID_KEY = "tenjin_analytics_installation_id"
    }
}
