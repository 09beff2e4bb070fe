/*
 * Runs two session repositories on one Robolectric context, one after the other. Each is built by
 * TestNetwork under its own Job, which is cancelled and joined before the next one starts. The
 * first signs in and is cancelled; the second reads the stored token back and then clears it. Only
 * the context's preference store carries the token from one to the other.
 */
package com.obdavex.chat.core.session

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.datastore.PreferenceKeys
import com.obdavex.chat.core.network.TestNetwork
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Signing in stores the session encrypted, a restart reads it back, signing out makes a guest. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SessionPersistenceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun tokenSurvivesRestartEncryptedAndSignOutMakesGuest() = runBlocking {
        val firstProcess = Job()
        val firstApp = TestNetwork(context, firstProcess)
        val (firstStore, first) = firstApp.store to firstApp.sessions
        first.initialize()
        assertEquals(SessionState.Guest, first.state.value)

        first.setAuthenticated(token = "token-123", userId = "42")
        assertEquals(SessionState.Authenticated(userId = "42", sessionVersion = 1), first.state.value)
        val stored = firstStore.data.first()[PreferenceKeys.SESSION_TOKEN_KEY].orEmpty()
        // The stored value must be present and must not contain the plain token, so both an empty
        // value and plaintext fail.
        assertFalse(stored.isEmpty() || stored.contains("token-123"))
        firstProcess.cancelAndJoin()

        val secondProcess = Job()
        val secondApp = TestNetwork(context, secondProcess)
        val (secondStore, second) = secondApp.store to secondApp.sessions
        second.initialize()
        // The token is read back from the store the first repository wrote.
        assertEquals("token-123", second.token())

        second.clearSession()
        assertEquals(SessionState.Guest, second.state.value)
        assertNull(second.token())
        // Clearing removes the key from the store itself, not only from the in-memory state.
        assertNull(secondStore.data.first()[PreferenceKeys.SESSION_TOKEN_KEY])
        secondProcess.cancelAndJoin()
    }
}
