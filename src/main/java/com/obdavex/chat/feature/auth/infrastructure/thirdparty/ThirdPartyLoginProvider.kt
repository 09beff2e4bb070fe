package com.obdavex.chat.feature.auth.infrastructure.thirdparty

import android.app.Activity
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel

internal interface ThirdPartyLoginProvider {
    val channel: ThirdPartyLoginChannel

    /**
     * Suspends until the provider gives a ThirdPartyLoginResult, or null when it has none.
     */
    suspend fun login(activity: Activity, onExternalRequestDispatched: () -> Unit): ThirdPartyLoginResult?
}
