package com.obdavex.chat.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Keeps the (already encrypted) session token in the app DataStore. The legacy uni-app storage is
 * migrated before the first read; once the app has written or cleared a token itself, the session
 * is marked native-managed so no legacy token replaces it.
 */
@Singleton
class DataStoreStringStorage @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val uniAppStorageMigration: UniAppStorageMigration,
) : StringStorage {
    override suspend fun getToken(): String? {
        uniAppStorageMigration.migrateIfNeeded()
        return dataStore.data.first()[PreferenceKeys.SESSION_TOKEN_KEY]
    }

    override suspend fun saveToken(token: String) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.SESSION_TOKEN_KEY] = token
            preferences[PreferenceKeys.NATIVE_SESSION_MANAGED_KEY] = true
        }
    }

    override suspend fun clearToken() {
        dataStore.edit { preferences ->
            preferences.remove(PreferenceKeys.SESSION_TOKEN_KEY)
            preferences[PreferenceKeys.NATIVE_SESSION_MANAGED_KEY] = true
        }
    }
}
