package com.obdavex.chat.core.session

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.datastore.DataStoreStringStorage
import com.obdavex.chat.core.datastore.PreferenceKeys
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: signing in stores the session encrypted, a restart reads it back, signing out makes a guest. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SessionPersistenceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun installKeyStore() = TestAndroidKeyStore.install()

    /** The app's DataStore file, opened in a scope that a "process" owns. */
    private fun openStore(job: Job): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        scope = CoroutineScope(Dispatchers.IO + job),
        produceFile = { context.preferencesDataStoreFile("app_preferences") },
    )

    private fun repository(store: DataStore<Preferences>): DefaultSessionRepository {
        val cipher = AndroidKeystoreTokenCipher()
        val migration = UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))
        return DefaultSessionRepository(EncryptedTokenStore(DataStoreStringStorage(store, migration), cipher))
    }

    @Test
    fun tokenSurvivesRestartEncryptedAndSignOutMakesGuest() = runBlocking {
        val firstProcess = Job()
        val firstStore = openStore(firstProcess)
        val first = repository(firstStore)
        first.initialize()
        assertEquals(SessionState.Guest, first.state.value)

        first.setAuthenticated(token = "token-123", userId = "42")
        assertEquals(SessionState.Authenticated(userId = "42", sessionVersion = 1), first.state.value)
        val stored = firstStore.data.first()[PreferenceKeys.SESSION_TOKEN_KEY].orEmpty()
        assertFalse(stored.isEmpty() || stored.contains("token-123"))
        firstProcess.cancelAndJoin()

        val secondProcess = Job()
        val secondStore = openStore(secondProcess)
        val second = repository(secondStore)
        second.initialize()
        assertEquals("token-123", second.token())

        second.clearSession()
        assertEquals(SessionState.Guest, second.state.value)
        assertNull(second.token())
        assertNull(secondStore.data.first()[PreferenceKeys.SESSION_TOKEN_KEY])
        secondProcess.cancelAndJoin()
    }
}
