/*
 * Copies a legacy session token and privacy acceptance into the DataStore once, then records a
 * migrated flag. A read failure logs and returns without setting the flag, so the next call
 * retries. The token is encrypted and Base64-encoded before the edit, then written only if
 * MigrationFlags.needsMigration still holds for the latest preferences.
 */
package com.obdavex.chat.core.datastore.migration

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.logging.AppLogger
import com.obdavex.chat.core.datastore.PreferenceKeys
import com.obdavex.chat.core.session.TokenCipher
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.encoding.Base64
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class UniAppStorageMigration @Inject constructor(
    private val dataStore: DataStore<Preferences>,
    private val tokenCipher: TokenCipher,
    private val reader: UniAppStorageReader,
) {
    private val mutex = Mutex()

    suspend fun migrateIfNeeded() {
        // The mutex serialises overlapping calls, so a second caller sees the flag set by the
        // first and returns.
        mutex.withLock {
            val current = dataStore.data.first()
            if (current[PreferenceKeys.UNIAPP_STORAGE_MIGRATED_KEY] == true) return

            val snapshot = try {
                reader.read()
            } catch (error: Exception) {
                // Catching Exception would also swallow CancellationException, so this rethrows
                // when the coroutine is cancelled instead of logging it as a read failure.
                currentCoroutineContext().ensureActive()
                AppLogger.warn("Unable to read legacy uni-app storage; migration will retry", error)
                return
            }

            val encryptedLegacyToken = snapshot.token
                ?.takeIf { MigrationFlags.needsMigration(current) }
                ?.let { token ->
                    Base64.encode(tokenCipher.encrypt(token.encodeToByteArray()))
                }

            dataStore.edit { preferences ->
                if (encryptedLegacyToken != null && MigrationFlags.needsMigration(preferences)) {
                    preferences[PreferenceKeys.SESSION_TOKEN_KEY] = encryptedLegacyToken
                }
                // An existing value is kept even when it is false, so only an unset flag becomes
                // true.
                if (snapshot.privacyAccepted && preferences[PreferenceKeys.PRIVACY_ACCEPTED_KEY] == null) {
                    preferences[PreferenceKeys.PRIVACY_ACCEPTED_KEY] = true
                }
                // The flag is set even when the snapshot held nothing, which ends all later
                // attempts at the check above.
                preferences[PreferenceKeys.UNIAPP_STORAGE_MIGRATED_KEY] = true
            }
        }
    }
}
