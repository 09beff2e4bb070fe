/*
 * Starts resource preparation on the application-wide coroutine scope, so start() returns at once
 * and the copying outlives any screen; a second call waits on the installer's lock and then gets
 * its stored finished result.
 */
package com.obdavex.chat.feature.message.beauty.infrastructure.volcano

import app.connectivity.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class VolcanoBeautyBootstrapper @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val resourceInstaller: VolcanoBeautyResourceInstaller
) {
    fun start() {
        applicationScope.launch {
            resourceInstaller.prepare()
        }
    }
}
