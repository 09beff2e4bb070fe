/*
 * Exercises RoomImStore directly on an in-memory ImDatabase. It covers merging pushed messages
 * with unread counts and read marking, and pending sends that an acknowledgement turns into sent
 * ones without history duplicating them. It also covers recovery that fails pending sends created
 * before a cutoff. Every call takes the owner's user id, and data stored for u1 is not returned
 * for another owner.
 */
package com.obdavex.chat.core.im

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.internal.local.RoomImStore
import com.obdavex.chat.core.im.model.ImMessageStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class RoomImStoreTest {
    /**
     * Main-thread queries are allowed so store calls made through runBlocking on the test thread
     * are not refused by Room.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ImDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val store = RoomImStore(database, database.messageDao())
    private val peer = ChatTarget.C2cTarget("u2")

    @After
    fun close() = database.close()

    /**
     * A peer message as it comes from the server, with messageId server:<id>. Its timestamp is
     * 1_699_999_999_000 plus the id, so id 8 gives 1_699_999_999_008 and a larger id sorts later.
     */
    private fun incoming(serverId: Long, text: String) = ImMessage(
        messageId = "server:$serverId",
        serverId = serverId,
        senderId = "u2",
        target = peer,
        element = MessageContent.Text(text),
        timestampMillis = 1_699_999_999_000L + serverId,
        status = ImMessageStatus.SENT,
    )

    @Test
    fun pushedMessageIsStoredAndCountedUnreadInItsConversation() = runBlocking {
        val first = store.mergeIncoming("u1", incoming(1, "hello"))
        // Merging the same server id again is reported as not new, and the unread count stays at
        // 1.
        val repeat = store.mergeIncoming("u1", incoming(1, "hello"))

        assertTrue(first.isNewMessage)
        assertFalse(repeat.isNewMessage)
        val conversation = store.observeConversations("u1").first().single()
        assertEquals(peer, conversation.target)
        assertEquals(1, conversation.unreadCount)
        assertEquals(MessageContent.Text("hello"), conversation.lastMessage?.element)
        assertEquals(listOf("hello"), store.observeMessages("u1", peer, 50).first().map { (it.element as MessageContent.Text).text })
        // Another owner sees nothing of u1's conversation.
        assertEquals(emptyList<ImMessage>(), store.observeMessages("u9", peer, 50).first())

        // markRead clears this peer's unread count, so u1's total unread drops to zero.
        store.markRead("u1", peer)
        assertEquals(0, store.observeUnreadCount("u1").first())
    }

    @Test
    fun pendingMessageIsMarkedSentByTheAcknowledgementAndHistoryDoesNotDuplicateIt() = runBlocking {
        val pending = ImMessage(
            messageId = "client-1",
            senderId = "u1",
            target = peer,
            element = MessageContent.Text("hi"),
            timestampMillis = 1_700_000_000_000L,
            status = ImMessageStatus.SENDING,
            isSelf = true,
        )
        // A pending send is stored under its client id with no server id yet.
        store.savePending("u1", pending, null)
        assertEquals(ImMessageStatus.SENDING, store.findMessage("u1", "client-1")?.status)

        // The acknowledgement finds the pending row by client id and sets SENT, server id 9 and
        // the server time.
        val sent = store.acknowledge("u1", "client-1", serverMessageId = 9, timestampMillis = 1_700_000_000_005L)
        assertEquals(ImMessageStatus.SENT, sent?.status)
        assertEquals(9L, sent?.serverId)

        // History brings server:9 for the message already stored as client-1. The list holds hi
        // once, after older, because 1_699_999_999_008 is below 1_700_000_000_005.
        store.mergeHistory("u1", listOf(incoming(8, "older"), pending.copy(messageId = "server:9", serverId = 9, status = ImMessageStatus.SENT)))
        val messages = store.observeMessages("u1", peer, 50).first()
        assertEquals(listOf("older", "hi"), messages.map { (it.element as MessageContent.Text).text })
    }

    @Test
    fun unacknowledgedPendingMessageFailsOnRecovery() = runBlocking {
        store.savePending(
            "u1",
            ImMessage(messageId = "client-2", senderId = "u1", target = peer, element = MessageContent.Text("lost"),
                timestampMillis = 1L, status = ImMessageStatus.SENDING, isSelf = true),
            null,
        )

        // The cutoff one millisecond past now covers the message just saved, so its SENDING status
        // becomes FAILED, both in the returned list and in the store.
        val recovered = store.recoverPendingMessages("u1", createdBeforeMillis = System.currentTimeMillis() + 1)
        assertEquals(listOf(ImMessageStatus.FAILED), recovered.map { it.status })
        assertEquals(ImMessageStatus.FAILED, store.findMessage("u1", "client-2")?.status)
    }
}
