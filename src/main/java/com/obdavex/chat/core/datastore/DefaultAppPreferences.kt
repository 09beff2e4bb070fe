/*
 * Stores the guide and privacy flags as booleans in the app's preference DataStore and exposes
 * each one through flagFlow. Each setter writes one key through edit, and active collectors of the
 * matching flow then receive the new value from the DataStore data stream.
 */
package com.obdavex.chat.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The app flags in DataStore; a flag never written reads false. Collecting first migrates legacy storage. */
@Singleton
class DefaultAppPreferences @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val uniAppStorageMigration: UniAppStorageMigration,
) : AppPreferences {
    override val guideCompletedFlow: Flow<Boolean> = flagFlow(PreferenceKeys.GUIDE_COMPLETED_KEY)

    override val privacyAcceptedFlow: Flow<Boolean> = flagFlow(PreferenceKeys.PRIVACY_ACCEPTED_KEY)

    override suspend fun setGuideCompleted(completed: Boolean) {
        dataStore.edit { it[PreferenceKeys.GUIDE_COMPLETED_KEY] = completed }
    }

    override suspend fun setPrivacyAccepted(accepted: Boolean) {
        dataStore.edit { it[PreferenceKeys.PRIVACY_ACCEPTED_KEY] = accepted }
    }

    /**
     * onStart calls migrateIfNeeded on every new collection, not only the first one.
     * distinctUntilChanged drops the emissions that writes to other keys cause: for example,
     * setGuideCompleted(true) does not make privacyAcceptedFlow emit again.
     */
    private fun flagFlow(key: Preferences.Key<Boolean>): Flow<Boolean> = dataStore.data
        .onStart { uniAppStorageMigration.migrateIfNeeded() }
        .map { it[key] == true }
        .distinctUntilChanged()
}
