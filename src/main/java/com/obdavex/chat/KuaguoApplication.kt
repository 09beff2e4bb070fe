/*
 * Application entry point that, only in the process whose name equals the package name, calls
 * start on eight injected coordinators in a fixed order. Each is held as a dagger.Lazy, so no
 * instance is built until get is called in onCreate, and processes that return early never
 * construct any of them.
 */
package com.obdavex.chat

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.obdavex.chat.app.analytics.AnalyticsCoordinator
import com.obdavex.chat.app.attribution.AttributionCoordinator
import com.obdavex.chat.app.im.ImSessionCoordinator
import com.obdavex.chat.app.message.CallCoordinator
import com.obdavex.chat.app.message.MessageBadgeCoordinator
import com.obdavex.chat.app.payment.GooglePlayPurchaseRecoveryCoordinator
import com.obdavex.chat.app.push.PushSessionCoordinator
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyBootstrapper
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class KuaguoApplication : Hilt_KuaguoApplication() {
    @Inject
    internal lateinit var imSessionCoordinator: dagger.Lazy<ImSessionCoordinator>

    @Inject
    internal lateinit var messageBadgeCoordinator: dagger.Lazy<MessageBadgeCoordinator>

    @Inject
    internal lateinit var analyticsCoordinator: dagger.Lazy<AnalyticsCoordinator>

    @Inject
    internal lateinit var attributionCoordinator: dagger.Lazy<AttributionCoordinator>

    @Inject
    internal lateinit var callCoordinator: dagger.Lazy<CallCoordinator>

    @Inject
    internal lateinit var googlePlayPurchaseRecoveryCoordinator: dagger.Lazy<GooglePlayPurchaseRecoveryCoordinator>

    @Inject
    internal lateinit var pushSessionCoordinator: dagger.Lazy<PushSessionCoordinator>

    @Inject
    internal lateinit var volcanoBeautyBootstrapper: dagger.Lazy<VolcanoBeautyBootstrapper>

    /**
     * Returns false when the name cannot be found, so an unknown process is treated as secondary.
     */
    private fun isMainProcess(): Boolean {
        val currentProcessName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                // Before API 28 the name is found by matching this process's pid among the running
                // processes; if the list is null or has no match, the name is null and the
                // comparison below fails.
                val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.runningAppProcesses
                    ?.firstOrNull { process -> process.pid == android.os.Process.myPid() }
                    ?.processName
            }
        return currentProcessName == packageName
    }

    override fun onCreate() {
        super.onCreate()
        // super.onCreate has already run, so Hilt has injected the fields; returning here only
        // skips starting the coordinators.
        if (!isMainProcess()) {
            return
        }
        // The calls run one after another on the main thread in this order; an exception from any
        // start stops the ones after it and fails onCreate.
        analyticsCoordinator.get().start()
        attributionCoordinator.get().start()
        imSessionCoordinator.get().start()
        messageBadgeCoordinator.get().start()
        callCoordinator.get().start()
        googlePlayPurchaseRecoveryCoordinator.get().start()
        pushSessionCoordinator.get().start()
        volcanoBeautyBootstrapper.get().start()
    }
}
