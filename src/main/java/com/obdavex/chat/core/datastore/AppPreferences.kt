/*
 * Exposes the guide-completed and privacy-accepted flags as Flows, each written through its own
 * suspending setter.
 */
package com.obdavex.chat.core.datastore

import kotlinx.coroutines.flow.Flow

interface AppPreferences {
    val guideCompletedFlow: Flow<Boolean>

    val privacyAcceptedFlow: Flow<Boolean>

    suspend fun setGuideCompleted(completed: Boolean)

    suspend fun setPrivacyAccepted(accepted: Boolean)
}
