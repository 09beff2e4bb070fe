/*
 * Signs in a user to be found and a searching user, then drives MessageSearchViewModel. The test
 * searches by number, starts a paid chat that is checked through the navigation events, and then
 * searches a text that has no match. The repository is built over a search API, an IM test
 * device's coordinator and the payment repository. The IO scope and the collector on it are
 * cancelled at the end.
 */
package com.obdavex.chat.feature.message

import android.app.Application
import android.content.Context
import com.obdavex.chat.core.im.ImTestDevice
import java.util.concurrent.CopyOnWriteArrayList
import androidx.test.core.app.ApplicationProvider
import app.chat.remote.ChatApi
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.search.data.MessageSearchRepository
import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi
import com.obdavex.chat.feature.message.search.presentation.MessageSearchViewModel
import com.obdavex.chat.feature.message.search.presentation.SearchNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A user is found by number and a chat with them is paid for and opened; an unknown text shows the empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MessageSearchJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun userIsFoundAndOpenedAndNoMatchIsEmpty() = runBlocking {
        // A local scope runs the event collector and the IM device.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val network = TestNetwork(context)
        network.sessions.initialize()
        // The other user's number is both the query and the expected chat target.
        val other = network.signInAs("search-other@example.com")
        // Signed in last, so the search and payment requests run as this user.
        network.signInAs("search-me@example.com")
        // The call guide's reward pays for the chat request.
        network.executor.executeRaw { network.retrofit.create(ChatApi::class.java).claimVideoCallGuide(other, 1) }

        // The device is built but not opened; only its coordinator goes to the repository.
        val device = ImTestDevice(context, scope)
        val payments = PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor)
        val model = MessageSearchViewModel(
            MessageSearchRepository(network.retrofit.create(MessageSearchApi::class.java), network.executor, device.coordinator, payments),
        )
        // The query is the other user's number.
        model.updateQuery(other)
        // Waits for the remote search to finish with at least one user.
        awaitMain { !model.uiState.value.isRemoteLoading && model.uiState.value.remoteUsers.isNotEmpty() }
        // The filtered list must hold exactly that one user.
        val found = model.uiState.value.filteredRemoteUsers.single()
        assertEquals(other, found.userId)

        // The collector appends on an IO thread while the test thread reads, so a thread-safe list
        // is used.
        val events = CopyOnWriteArrayList<SearchNavigation>()
        // Collection starts before startRemoteChat, so the collector is already running when the
        // chat event is emitted.
        scope.launch { model.eventFlow.collect { events += it } }
        model.startRemoteChat(found)
        awaitMain { events.isNotEmpty() }
        // Exactly one event, opening a chat with the found user.
        assertEquals(listOf(SearchNavigation.OpenChat(other)), events)

        model.updateQuery("nobody-by-this-name")
        // Waits only for loading to end, since the result is an empty list.
        awaitMain { !model.uiState.value.isRemoteLoading }
        assertTrue(model.uiState.value.shouldShowEmptyState)

        // Cancels the scope, which also stops the collector on it, then closes the device database
        // and cancels the network process and waits for it.
        scope.cancel()
        device.database.close()
        network.process.cancelAndJoin()
    }
}
