package com.obdavex.chat.app.attribution

import app.connectivity.ApplicationScope
import com.obdavex.chat.core.attribution.AttributionReporter
import com.obdavex.chat.core.datastore.AppPreferences
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class AttributionCoordinator @Inject constructor(
    private val preferences: AppPreferences,
    private val reporter: AttributionReporter,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    private val started = AtomicBoolean(false)

    fun start() {
        if (!started.compareAndSet(false, true)) return
        // The install is attributed once the privacy agreement has been accepted. clear() runs
        // the reporter's initialize stage, which records the installation id; registration and
        // purchases are reported by their own flows.
        applicationScope.launch {
            preferences.privacyAcceptedFlow.first { accepted -> accepted }
            reporter.clear()
        }
    }
}
