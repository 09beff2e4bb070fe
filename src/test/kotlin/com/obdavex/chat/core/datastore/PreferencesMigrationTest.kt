/*
 * Runs the preferences and token store twice over one legacy SharedPreferences file. Each
 * TestNetwork is built under its own Job, and that Job is cancelled before the next one is made.
 * The first instance must pick up the legacy token and privacy flag. The second must keep the
 * guide flag set by the first and must not read the legacy storage again.
 */
package com.obdavex.chat.core.datastore

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.TestNetwork
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The old uni-app storage is migrated once, and the flags persist across a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PreferencesMigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Opened on each access. Each legacy entry is a JSON object whose data field holds the value.
     */
    private val legacy get() = context.getSharedPreferences("_storages", Context.MODE_PRIVATE)

    @Test
    fun legacyStorageMigratesOnceAndFlagsPersist() = runBlocking {
        legacy.edit()
            .putString("token", """{"type":"string","data":"legacy-token"}""")
            .putString("agree", """{"type":"string","data":"1"}""")
            .commit()
        val firstProcess = Job()
        val first = TestNetwork(context, firstProcess)
        assertTrue(first.preferences.privacyAcceptedFlow.first())
        assertEquals("legacy-token", first.tokens.read())
        assertFalse(first.preferences.guideCompletedFlow.first())

        first.tokens.clear()
        first.preferences.setGuideCompleted(true)
        // A new legacy token written after the first run checks that migration does not rerun. The
        // second instance must still see the token cleared above as null.
        legacy.edit().putString("token", """{"type":"string","data":"other-token"}""").commit()
        // Cancelling the Job ends the first instance's coroutines before a second instance opens
        // the same storage.
        firstProcess.cancelAndJoin()

        val secondProcess = Job()
        val second = TestNetwork(context, secondProcess)
        assertNull(second.tokens.read())
        assertTrue(second.preferences.guideCompletedFlow.first())
        assertTrue(second.preferences.privacyAcceptedFlow.first())
        secondProcess.cancelAndJoin()
    }
}
