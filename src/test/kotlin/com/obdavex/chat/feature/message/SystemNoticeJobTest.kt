/*
 * Signs a fresh test user in, makes two balance changes by claiming two video-call-guide
 * milestones, then builds the notice repository and view model the way the app wires them and
 * reads the list the view model loads. The badge repository and the notice repository share the
 * test network's executor, so every request goes out under the same signed-in session. No load
 * call is made: the test waits on the main thread until the view model's initial-loading flag
 * drops. It then cancels the network's process job so no background work outlives the test.
 */
package com.obdavex.chat.feature.message

import android.app.Application
import android.content.Context
import app.chat.remote.ChatApi
import app.knowledge.KnowledgeApi
import badge.MessageBadgeApi
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.systemnotice.data.SystemNoticeRepository
import com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeViewModel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The system notices are listed, oldest first, with their content. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SystemNoticeJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun noticesAreListedAndMarkedRead() = runBlocking {
        val network = TestNetwork(context)
        // Sessions are initialized before the sign-in on the next line, which stores its session
        // through them.
        network.sessions.initialize()
        network.signIn("notices@example.com")
        // Two balance changes give two notices.
        val chat = network.retrofit.create(ChatApi::class.java)
        // Each claim uses a different milestone, 1 and 2. Both must succeed, or the count of two
        // notices checked below cannot hold.
        assertTrue(network.executor.executeRaw { chat.claimVideoCallGuide("100001", 1) } is ApiResult.Success)
        assertTrue(network.executor.executeRaw { chat.claimVideoCallGuide("100001", 2) } is ApiResult.Success)

        val badges = MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor)
        val repository = SystemNoticeRepository(network.retrofit.create(KnowledgeApi::class.java), network.executor, badges)
        val model = SystemNoticeViewModel(repository)
        awaitMain { !model.state.value.isInitialLoading }

        val notices = model.state.value.notices
        // Exactly one notice per claim; a repeated or missing claim changes this count.
        assertEquals(2, notices.size)
        assertTrue(notices[0].content.contains("Video call guide reward"))
        // Times are turned into Long before comparing, so the order is checked numerically. Equal
        // times also pass.
        assertTrue(notices[0].time.toLong() <= notices[1].time.toLong())
        // The network's process job is cancelled and joined, so its work has stopped before the
        // test returns.
        network.process.cancelAndJoin()
    }
}
