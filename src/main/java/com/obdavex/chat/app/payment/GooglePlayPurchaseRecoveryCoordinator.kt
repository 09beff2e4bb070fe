/*
 * On Google distribution builds, this runs purchase and subscription reconciliation on the
 * application scope whenever the user is signed in, online and in the foreground. Two collectors
 * trigger it. One watches the three state flows together and fires on each switch to eligible. The
 * other fires on each purchase update, but only if the current values are eligible. Each run asks
 * the recharge service and then the subscription service for a pending count, and logs the result.
 * Nothing runs until start is called.
 */
package com.obdavex.chat.app.payment

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.distribution.DistributionChannel
import com.obdavex.chat.core.payment.application.RechargeService
import com.obdavex.chat.core.payment.application.SubscriptionService
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import app.connectivity.ApplicationScope
import app.connectivity.ConnectivityMonitor
import distribution.DistributionChannelProvider
import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.lifecycle.ActiveFlowHolder
import app.logging.AppLogger

@Singleton
class GooglePlayPurchaseRecoveryCoordinator @Inject constructor(
    private val distribution: DistributionChannelProvider,
    private val sessions: SessionRepository,
    private val connectivity: ConnectivityMonitor,
    private val foreground: ActiveFlowHolder,
    private val payments: RechargeService,
    private val subscriptions: SubscriptionService,
    @param:ApplicationScope private val applicationScope: CoroutineScope,
) {
    /**
     * Guards start so that the collectors are launched at most once per instance, even when start
     * is called from several threads at once.
     */
    private val recoveryStarted = AtomicBoolean(false)

    fun start() {
        // Non-Google channels return before the flag is touched, and compareAndSet lets only the
        // first Google caller through.
        if (distribution.channel != DistributionChannel.Google || !recoveryStarted.compareAndSet(false, true)) return

        // Recover whenever the user becomes signed in, online and in the foreground.
        applicationScope.launch {
            // With distinctUntilChanged, a run happens only on each change to eligible. For
            // example, going offline and back online while signed in and active triggers one new
            // run, not one per upstream emission.
            combine(sessions.state, connectivity.onlineFlow, foreground.activeFlow) { session, connected, active ->
                session is SessionState.Authenticated && connected && active
            }.distinctUntilChanged().collect { eligible ->
                if (eligible) recoverPurchasesAndSubscriptions()
            }
        }

        applicationScope.launch {
            // This reads the current value of each state flow at emission time. An update that
            // arrives while ineligible is dropped, not queued.
            payments.observePurchaseUpdates().collect {
                val eligible =
                    sessions.state.value is SessionState.Authenticated && connectivity.onlineFlow.value && foreground.activeFlow.value
                if (eligible) recoverPurchasesAndSubscriptions()
            }
        }
    }

    private suspend fun recoverPurchasesAndSubscriptions() {
        // The subscription step always follows in the same coroutine, even when this step fails,
        // because failures here are only logged.
        when (val purchases = payments.countPendingPurchases()) {
            is ApiResult.Success -> {
                // A zero count logs nothing.
                if (purchases.data > 0) AppLogger.info("Recovered ${purchases.data} Google Play purchase(s)")
            }

            is ApiResult.Failure -> {
                val error = purchases.error
                // TokenExpired failures are not logged. Only Unknown errors attach a cause.
                if (error != ApiError.TokenExpired) AppLogger.warn(
                    message = "Google Play purchase reconciliation failed",
                    throwable = (error as? ApiError.Unknown)?.cause
                )
            }
        }

        when (val pendingSubscriptions = subscriptions.countPendingPurchases()) {
            is ApiResult.Success -> {
                if (pendingSubscriptions.data > 0) {
                    AppLogger.info("Recovered ${pendingSubscriptions.data} Google Play subscription(s)")
                }
            }

            is ApiResult.Failure -> {
                val error = pendingSubscriptions.error
                // Uses the same TokenExpired filtering and cause extraction as the purchase
                // branch.
                if (error != ApiError.TokenExpired) AppLogger.warn(
                    message = "Google Play subscription reconciliation failed",
                    throwable = (error as? ApiError.Unknown)?.cause
                )
            }
        }
    }
}
