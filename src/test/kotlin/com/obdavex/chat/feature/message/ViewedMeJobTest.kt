/*
 * Checks the list of users who viewed a profile. User A signs in, then user B signs in and opens
 * A's home page, then A signs in again so the list is read as A. The view model is built over the
 * main API with the badge repository sharing the same executor. The test waits for its initial
 * load, then expects B as the only entry, shown blurred because A lacks the exclusive VIP.
 */
package com.obdavex.chat.feature.message

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import badge.MessageBadgeApi
import brabevel.remote.dto.MainApi
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.brabevel.data.BrabeVelRepository
import com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Who viewed my profile; without the exclusive VIP the cards are blurred. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ViewedMeJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun viewersAreListed() = runBlocking {
        val network = TestNetwork(context)
        network.sessions.initialize()
        // signInAs returns the signed-in user's id and makes that account the current session.
        val me = network.signInAs("viewed-a@example.com")
        val viewer = network.signInAs("viewed-b@example.com")
        // This request is sent while the viewer is signed in, so the server sees the viewer
        // opening my home page. Its result is not checked.
        network.executor.execute { network.retrofit.create(TestUserApi::class.java).home(me) }
        // Switching back to the first account makes the list below load as that user.
        network.signInAs("viewed-a@example.com")

        val badges = MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor)
        val model = BrabeVelViewModel(BrabeVelRepository(network.retrofit.create(MainApi::class.java), network.executor, badges))
        awaitMain { !model.state.value.isInitialLoading }

        val state = model.state.value
        // single() throws if the list is empty or has more than one entry, so a missing or
        // duplicated view fails here.
        val user = state.usersList.single()
        assertEquals(viewer, user.userId)
        assertEquals("1", user.tagText)
        // The card is blurred, and the next line shows this user has no exclusive VIP.
        assertTrue(user.isBlurred)
        assertFalse(state.isExclusiveVip)
        network.process.cancelAndJoin()
    }
}
