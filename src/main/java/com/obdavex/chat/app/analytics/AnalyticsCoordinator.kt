package com.obdavex.chat.app.analytics

import analytics.AnalyticsBackend
import app.connectivity.ApplicationScope
import com.obdavex.chat.core.datastore.AppPreferences
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class AnalyticsCoordinator @Inject constructor(
    private val preferences: AppPreferences,
    private val reporter: AnalyticsBackend,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    private val started = AtomicBoolean(false)

    fun start() {
        // compareAndSet makes repeated start calls return early.
        if (!started.compareAndSet(false, true)) return
        // Pre-initialization sends nothing, so it runs at once; the full start waits until the
        // privacy agreement has been accepted.
        reporter.preInitialize()
        applicationScope.launch {
            preferences.privacyAcceptedFlow.first { accepted -> accepted }
            reporter.initialize()
        }
    }
}
