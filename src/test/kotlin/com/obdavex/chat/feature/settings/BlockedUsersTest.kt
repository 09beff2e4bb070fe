package com.obdavex.chat.feature.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import com.obdavex.chat.feature.settings.data.BlockedUsersRepository
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersEvent
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.remote.UserShieldApi

/** Job 5: the blocked users come from the server, and unblocking one removes it there too. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BlockedUsersTest {
    private val backend = TestBackend(ApplicationProvider.getApplicationContext())

    @After
    fun close() = backend.close()

    @Test
    fun blockedUserIsListedAndUnblocked() {
        val other = backend.signIn("blocked-other@example.com")
        backend.signIn("blocked-me@example.com")
        backend.block(other)
        val repository = BlockedUsersRepository(backend.retrofit.create(UserShieldApi::class.java), backend.executor)

        val viewModel = BlockedUsersViewModel(repository, AppConfigRepository())
        val events = mutableListOf<BlockedUsersEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }
        awaitUntil { !viewModel.state.value.isInitialLoading }
        assertEquals(listOf(other), viewModel.state.value.items.map { it.rejectedUserId })

        viewModel.requestUnblock(viewModel.state.value.items.single())
        viewModel.confirmUnblock()
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(BlockedUsersEvent.Unblocked), events)
        assertTrue(viewModel.state.value.items.isEmpty())

        val reloaded = BlockedUsersViewModel(repository, AppConfigRepository())
        awaitUntil { !reloaded.state.value.isInitialLoading }
        assertTrue(reloaded.state.value.items.isEmpty())
    }
}
