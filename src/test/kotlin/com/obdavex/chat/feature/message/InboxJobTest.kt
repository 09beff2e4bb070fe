/*
 * Covers the message inbox in two ways. The first test drives MessageViewModel directly, with two
 * IM test devices exchanging messages over a TestNetwork, and composes MessageRoute only to check
 * the tap. The second starts MainActivity under KuaguoApplication after writing accounts and
 * messages, then follows the chats tab and its fixed entries by screen text. Both tests run their
 * IM devices on the shared IO scope and cancel it at the end. The server and key store start once
 * for the class, before any app is created.
 */
package com.obdavex.chat.feature.message

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.config.AppConfigRepository
import app.message.MessageListApi
import badge.MessageBadgeApi
import com.obdavex.chat.Account
import com.obdavex.chat.KuaguoApplication
import com.obdavex.chat.MainActivity
import com.obdavex.chat.R
import com.obdavex.chat.awaitText
import com.obdavex.chat.core.im.ImTestAccount
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.session.TestAndroidKeyStore
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.network.post
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.inbox.data.MessageInboxRepository
import com.obdavex.chat.feature.message.inbox.presentation.MessageRoute
import com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel
import com.obdavex.chat.feature.message.inbox.presentation.id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A message from another user shows in the inbox from the IM store with its last message,
 * unread count and the sender's avatar, and in the badge; tapping it opens the chat; it can be pinned
 * and deleted, and a new message brings it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class InboxJobTest {
    /**
     * In the first test this activity hosts MessageRoute; in the second, MainActivity is built
     * separately by Robolectric.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * SupervisorJob keeps one failed IM coroutine from cancelling the others. The IO dispatcher
     * keeps that work off the main looper, which awaitMain pumps.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Test
    fun incomingMessageIsListedPinnedAndDeleted() = runBlocking {
        val network = TestNetwork(context)
        // The sessions are initialized before any sign-in uses them.
        network.sessions.initialize()
        val chat = network.retrofit.create(ChatApi::class.java)
        val bob = network.signInAs("inbox-bob@example.com")
        // Bob is still signed in, so the avatar is written to his profile.
        network.server.post("user/info/update", network.sessions.token(), "avatar" to "http://img/bob.jpg")
        // Bob's IM token must be fetched now: after Alice signs in, imToken returns hers.
        val bobSign = (network.executor.execute { chat.imToken() } as ApiResult.Success).data.token!!
        val alice = network.signInAs("inbox-alice@example.com")
        val aliceSign = (network.executor.execute { chat.imToken() } as ApiResult.Success).data.token!!
        // One device per user, both on the shared scope.
        val (bobDevice, aliceDevice) = ImTestDevice(context, scope) to ImTestDevice(context, scope)
        bobDevice.open(bobSign, bob)
        aliceDevice.open(aliceSign, alice)
        // The message is sent before the repository exists, so the inbox has to find it in Alice's
        // IM store.
        bobDevice.messages.sendMessage(MessageContent.Text("hi alice"), ChatTarget.C2cTarget(alice))

        val badges = MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor)
        // Alice is the current session, so the server counts her one unread message.
        assertEquals(ApiResult.Success(1), badges.refresh())
        // The repository reads conversations through Alice's device coordinator and updates the
        // badges repository that was just checked.
        val repository = MessageInboxRepository(network.retrofit.create(MessageListApi::class.java), network.executor, aliceDevice.coordinator, badges)
        val model = MessageViewModel(repository, AppConfigRepository())
        // Waits until one conversation has both the unread count and Bob's avatar, not merely
        // until the list is non-empty.
        awaitMain { model.uiState.value.visibleConversations.any { it.unreadCount == 1 && it.avatarUrl == "http://img/bob.jpg" } }
        val conversation = model.uiState.value.visibleConversations.single()
        assertEquals(ChatTarget.C2cTarget(bob), conversation.target)
        assertEquals(MessageContent.Text("hi alice"), conversation.lastMessage?.element)

        // On screen: tapping the conversation opens the chat with its user.
        val opened = mutableListOf<Pair<String, String>>()
        compose.setContent { MessageRoute(onOpenConversation = { userId, source -> opened += userId to source }, model = model) }
        // Each row is tagged "conversation:" followed by the peer's user id.
        compose.onNodeWithTag("conversation:$bob").performClick()
        // The callback gets the peer's id and the source "message".
        assertEquals(listOf(bob to "message"), opened)

        model.togglePinned(conversation)
        // The wait needs actionConversationIds to be empty as well as the pin to show.
        awaitMain { model.uiState.value.actionConversationIds.isEmpty() && model.uiState.value.visibleConversations.single().isPinned }

        // Delete acts on the selected conversation, so the selection must come first.
        model.selectConversation(conversation)
        model.confirmDelete()
        // The full conversations list is checked here, not only the visible one.
        awaitMain { model.uiState.value.actionConversationIds.isEmpty() && model.uiState.value.conversations.none { it.id == conversation.id } }
        assertTrue(model.uiState.value.visibleConversations.isEmpty())
        // A new message brings the deleted conversation back.
        bobDevice.messages.sendMessage(MessageContent.Text("still there?"), ChatTarget.C2cTarget(alice))
        awaitMain { model.uiState.value.visibleConversations.any { it.id == conversation.id } }

        // Teardown cancels the IM scope, closes both device databases, and then cancels the
        // network process and waits for it to finish.
        scope.cancel()
        bobDevice.database.close()
        aliceDevice.database.close()
        network.process.cancelAndJoin()
    }

    /**
     * From the launcher: conversations written while the app was closed, and one written while it
     * runs, show with their senders' names; the fixed entries open the interactive and viewed-me lists
     * (Bob's follow listed with its time under the All tab).
     */
    @Test
    @Config(application = KuaguoApplication::class)
    fun conversationsShowWithNamesAfterAStartAndTheEntriesOpenTheirLists() = runBlocking {
        // Alice's account number is read by write for the message target and Bob's follow.
        val alice = Account("inbox-start-alice@example.com", nick = "Alice")
        // Each call creates a fresh server account, sets its profile with the given nick, opens an
        // IM device as that account, and sends Alice one message.
        suspend fun write(nick: String) = ImTestAccount().run {
            post("user/info/update", "updateType" to "11", "nick" to nick, "gender" to "G", "birthday" to "1996-04-02", "residenceNation" to "KZ")
            // Only Bob follows Alice, and the interactive list later checks that follow.
            if (nick == "Bob") post("user/follow/attentionOrCancel", "followUserNum" to alice.userNum, "type" to "1")
            ImTestDevice(context, scope).also { it.open(imSign(), userId) }.messages.sendMessage(MessageContent.Text("hi from $nick"), ChatTarget.C2cTarget(alice.userNum))
        }
        // Bob and Cleo write before the app starts, so their conversations must come from what is
        // already stored.
        write("Bob")
        write("Cleo")
        // Alice is set up for the app before MainActivity is built.
        alice.useInApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The pulse tab label shows that the main screen is up.
        compose.awaitText(context.getString(R.string.main_tab_pulse))
        // The chats label matches more than one node, and the last one is clicked.
        compose.onAllNodesWithText(context.getString(R.string.main_tab_chats)).onLast().performClick()
        compose.awaitText("Bob")
        compose.awaitText("Cleo")
        // Dana writes while the app runs, so her conversation must arrive live.
        write("Dana")
        compose.awaitText("Dana")

        compose.onNodeWithText(context.getString(R.string.interactive_messages_title)).performClick()
        compose.awaitText(context.getString(R.string.interactive_messages_all))
        // The follow's time is shown as today's date in ISO form.
        compose.awaitText(LocalDate.now().toString())
        // Back returns from the interactive list to the inbox, where the next entry is clicked.
        activity.get().onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText(context.getString(R.string.seen_me_title)).performClick()
        // The viewed-me list is recognised by the VIP action button it shows.
        compose.awaitText(context.getString(R.string.vip_action_button))
        // The activity is taken through its lifecycle to destroy before the scope is cancelled.
        activity.pause().stop().destroy()
        scope.cancel()
    }

    companion object {
        /** Started before the app, which reads the server's address when it is created. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The shared local server is started here, before any test creates the application.
            LocalServer.shared()
            // The test key store is installed here, also before any test creates the application.
            TestAndroidKeyStore.install()
        }
    }
}
