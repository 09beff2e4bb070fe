/*
 * Signs in two accounts, has the second follow the first through InteractiveMessageApi, then signs
 * back in as the first. It then drives InteractiveMessagesViewModel through its All, Like and
 * Follow tabs and follows back.
 */
package com.obdavex.chat.feature.message

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import badge.MessageBadgeApi
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.interactive.data.InteractiveMessagesRepository
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageKind
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageTab
import com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesViewModel
import interactive.dto.InteractiveMessageApi
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A follow shows under All and Follows with its unread count, not under Likes; following back hides the button. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class InteractiveMessagesJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun followsAreListedByTabAndFollowedBack() = runBlocking {
        val network = TestNetwork(context)
        network.sessions.initialize()
        val api = network.retrofit.create(InteractiveMessageApi::class.java)
        // The first sign-in gives the account that will be followed.
        val me = network.signInAs("interactive-a@example.com")
        val fan = network.signInAs("interactive-b@example.com")
        // The second account is signed in now, so the follow is sent as the fan.
        network.executor.executeRaw { api.followOrUnfollow(me, 1) }
        // Signs back in as the first account, so that the lists and counts are its own.
        network.signInAs("interactive-a@example.com")

        val badges = MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor)
        val model = InteractiveMessagesViewModel(InteractiveMessagesRepository(api, network.executor, badges))
        // Waits until the current tab has loaded page 1 and the All count is above zero.
        awaitMain { model.uiState.value.currentTabState.page == 1 && model.uiState.value.unreadCounts.all > 0 }
        assertEquals(1, model.uiState.value.unreadCounts.follow)
        assertEquals(0, model.uiState.value.unreadCounts.like)
        // The current tab at start must hold exactly one message.
        val follow = model.uiState.value.currentTabState.messages.single()
        assertEquals(InteractiveMessageKind.Follow, follow.kindValue)
        assertEquals(fan, follow.userIdValue)
        assertTrue(follow.showFollowButton)

        model.selectTab(InteractiveMessageTab.Like)
        // Each tab switch waits for that tab's page 1 before its messages are read.
        awaitMain { model.uiState.value.currentTabState.page == 1 }
        assertTrue(model.uiState.value.currentTabState.messages.isEmpty())
        model.selectTab(InteractiveMessageTab.Follow)
        awaitMain { model.uiState.value.currentTabState.page == 1 }
        assertEquals(fan, model.uiState.value.currentTabState.messages.single().userIdValue)

        model.toggleFollow(follow)
        // Waits until followActionIds is empty and the follow button is gone from the current tab.
        awaitMain { model.uiState.value.followActionIds.isEmpty() && !model.uiState.value.currentTabState.messages.single().showFollowButton }
        // The All tab must drop the button as well, not just the Follow tab.
        assertFalse(model.uiState.value.tabs.getValue(InteractiveMessageTab.All).messages.single().showFollowButton)
        network.process.cancelAndJoin()
    }
}
