package com.obdavex.chat.core.datastore

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.core.session.EncryptedTokenStore
import com.obdavex.chat.core.session.TestAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 3: the old uni-app storage is migrated once, and the flags persist across a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PreferencesMigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val legacy get() = context.getSharedPreferences("_storages", Context.MODE_PRIVATE)

    @Before
    fun installKeyStore() = TestAndroidKeyStore.install()

    private fun openStore(job: Job): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        scope = CoroutineScope(Dispatchers.IO + job),
        produceFile = { context.preferencesDataStoreFile("app_preferences") },
    )

    private class App(store: DataStore<Preferences>, context: Context) {
        val cipher = AndroidKeystoreTokenCipher()
        val migration = UniAppStorageMigration(store, cipher, DCloudUniAppStorageReader(context))
        val preferences = DefaultAppPreferences(store, migration)
        val tokens = EncryptedTokenStore(DataStoreStringStorage(store, migration), cipher)
    }

    @Test
    fun legacyStorageMigratesOnceAndFlagsPersist() = runBlocking {
        legacy.edit()
            .putString("token", """{"type":"string","data":"legacy-token"}""")
            .putString("agree", """{"type":"string","data":"1"}""")
            .commit()
        val firstProcess = Job()
        val first = App(openStore(firstProcess), context)
        assertTrue(first.preferences.privacyAcceptedFlow.first())
        assertEquals("legacy-token", first.tokens.read())
        assertFalse(first.preferences.guideCompletedFlow.first())

        first.tokens.clear()
        first.preferences.setGuideCompleted(true)
        legacy.edit().putString("token", """{"type":"string","data":"other-token"}""").commit()
        firstProcess.cancelAndJoin()

        val secondProcess = Job()
        val second = App(openStore(secondProcess), context)
        assertNull(second.tokens.read())
        assertTrue(second.preferences.guideCompletedFlow.first())
        assertTrue(second.preferences.privacyAcceptedFlow.first())
        secondProcess.cancelAndJoin()
    }
}
