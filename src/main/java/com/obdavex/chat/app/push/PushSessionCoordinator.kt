package com.obdavex.chat.app.push

import com.obdavex.chat.core.network.ApiResult
import app.connectivity.ApplicationScope
import app.connectivity.ConnectivityMonitor
import app.logging.AppLogger
import com.obdavex.chat.app.push.data.PushRegistrationService
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import push.PushClient

@Singleton
class PushSessionCoordinator @Inject constructor(
    private val preferences: AppPreferences,
    private val pushClient: PushClient,
    private val registrationUpdater: PushRegistrationService,
    private val sessions: SessionRepository,
    private val connectivity: ConnectivityMonitor,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    private val started = AtomicBoolean(false)

    /**
     * One registration id uploaded for one signed-in user.
     */
    private data class Registration(val registrationId: String, val userId: String)

    fun start() {
        if (!started.compareAndSet(false, true)) return
        // The push SDK starts only after the privacy agreement has been accepted.
        applicationScope.launch {
            preferences.privacyAcceptedFlow.first { accepted -> accepted }
            pushClient.initialize()
        }
        // The id is uploaded once per registration id and user, whenever both are known and the
        // device is online. A failed upload is retried on the next change.
        applicationScope.launch {
            combine(pushClient.registrationIds, sessions.state, connectivity.onlineFlow) { id, session, online ->
                val userId = (session as? SessionState.Authenticated)?.userId
                if (id.isNullOrBlank() || userId == null || !online) null else Registration(id, userId)
            }.filterNotNull().distinctUntilChanged().collect { registration ->
                val result = registrationUpdater.update(registration.registrationId)
                if (result is ApiResult.Failure) {
                    AppLogger.warn("Push registration upload failed")
                }
            }
        }
    }
}
