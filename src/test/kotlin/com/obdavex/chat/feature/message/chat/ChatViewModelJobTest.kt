/*
 * Runs the chat screen's view model end to end, with Alice in a chat opened with Bob. Each test
 * opens a fresh ChatTestPair under its own name, drives the model through its public methods and
 * waits on uiState on the main looper with awaitMain. The tests cover media upload and playback,
 * paid chat and paid media, trivia retry, and read state, the assistant and presence. The checks
 * look at Bob's device, at the network's recorded requests or at the repository. One-shot events
 * are read from the model's event channel through nextEvent.
 */
package com.obdavex.chat.feature.message.chat

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import com.obdavex.chat.core.im.model.ImPaidMediaKind
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.awaitMain
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioPlayer
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioRecorder
import com.obdavex.chat.feature.message.chat.presentation.ChatEvent
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidChatDialog
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModel
import com.obdavex.chat.feature.message.chat.presentation.audioUrlOf
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Through the chat screen's ViewModel, Alice chatting with Bob (see [ChatTestPair]). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ChatViewModelJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Opens the pair, starts the chat with Bob as the peer and resumes it, then returns once the
     * loaded profile is Bob's, so tests start from a ready screen.
     */
    private suspend fun openChat(name: String): Pair<ChatTestPair, ChatViewModel> {
        val pair = ChatTestPair(context, name).open()
        val model = pair.viewModel
        model.initialize(pair.bob, null, false)
        model.onResume()
        awaitMain { model.uiState.value.profile?.userId == pair.bob }
        return pair to model
    }

    /**
     * Polls the event channel with tryReceive on the main looper until an event arrives. The event
     * is consumed, so a second call waits for the next one.
     */
    private fun ChatViewModel.nextEvent(): ChatEvent {
        var event: ChatEvent? = null
        awaitMain { eventChannel.tryReceive().getOrNull()?.also { event = it } != null }
        return event!!
    }

    /** A voice message recorded by the app's recorder is uploaded, sent and played from its address; a picked video is uploaded and sent. */
    @Test
    fun voiceRecordedSentAndPlayedAndVideoUploaded() = runBlocking {
        val (pair, model) = openChat("chatmedia")
        val recorder = ChatAudioRecorder(context)
        assertTrue(recorder.start().isSuccess)
        // Advances the main looper's clock by 1.5 s so the recorder's main-thread work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        // The encoder runs on its own thread: let it write the first samples before stopping.
        val deadline = System.currentTimeMillis() + 5_000
        // The loop stops at the first non-empty mp3 anywhere under filesDir, or after 5 s; stop
        // runs either way.
        while (context.filesDir.walk().none { it.isFile && it.extension == "mp3" && it.length() > 0 } &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        // cancel = false keeps the recording; getOrThrow and !! fail the test if stopping fails or
        // yields nothing.
        val recorded = recorder.stop(cancel = false).getOrThrow()!!
        model.sendAudio(recorded)
        // A non-blank file id means the upload finished and the message now carries the server's
        // id.
        awaitMain { model.uiState.value.messages.any { (it.element as? MessageContent.Audio)?.fileId?.isNotBlank() == true } }
        val voice = model.uiState.value.messages.single().element as MessageContent.Audio
        val bobSees = pair.bobDevice.messages.observeMessages(ChatTarget.C2cTarget(pair.alice), 20)
        // Bob's copy gets Alice's localUri before the comparison, so only the shared fields are
        // compared.
        assertEquals(voice, withTimeout(10_000) { bobSees.first { it.isNotEmpty() } }.single().element.let { (it as MessageContent.Audio).copy(localUri = voice.localUri) })

        // The timeline plays the address built from the file id: the object storage serves the recording there.
        val url = audioUrlOf(voice)
        // Downloads the audio address with the network's client; the byte count must match the
        // recorded file's length on disk.
        val served = pair.network.client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        assertEquals(File(Uri.parse(recorded.localUri).path!!).length(), served.size.toLong())
        // Robolectric's media player plays only data sources it has media info for; this one gets
        // a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(300, 0))
        var played = false
        // The error callback throws, so a playback failure fails the test rather than hanging the
        // wait.
        ChatAudioPlayer(context).play(url, { played = true }, { throw AssertionError("playback failed") })
        awaitMain { played }

        // 8,192 bytes counting 0 to 255 and wrapping, since toByte keeps the low 8 bits.
        val clip = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8_192) { it.toByte() }) }
        model.sendVideo(clip.absolutePath)
        awaitMain { model.uiState.value.messages.any { (it.element as? MessageContent.Video)?.fileId?.isNotBlank() == true } }
        // The progress map is checked to be empty once the video's file id is set.
        assertTrue(model.uiState.value.videoUploadProgress.isEmpty())
        val video = model.uiState.value.messages.last().element as MessageContent.Video
        // Bob's list reaching two items means the voice message and the video have both arrived;
        // the last one is the video.
        val received = withTimeout(10_000) { bobSees.first { it.size == 2 } }.last().element
        assertEquals(video.fileId, (received as MessageContent.Video).fileId)
        pair.close()
    }

    /**
     * Paid chat: only a featured member may invite, accepting an invitation works. Paid media from
     * Bob: with no red beans its order asks for a recharge and confirming opens the wallet; after a
     * recharge it is charged and unlocked.
     */
    @Test
    fun paidChatAndPaidMedia() = runBlocking {
        val (pair, model) = openChat("chatpaid")
        model.showPaidChatDialog(ChatPaidChatDialog.InviteOther)
        model.confirmPaidChatAction()
        // This account cannot invite, so the server's message comes back as a failure event.
        assertEquals(ChatEvent.PaidChatActionFailed("only featured members can start a paid chat"), model.nextEvent())
        model.showPaidChatDialog(ChatPaidChatDialog.AcceptInvitation)
        model.confirmPaidChatAction()
        assertEquals(ChatEvent.PaidChatInvitationAccepted, model.nextEvent())
        // Accepting also dismisses the dialog.
        assertEquals(null, model.uiState.value.paidChatDialog)

        // Bob sends a paid image priced at 1 red bean.
        pair.bobDevice.messages.sendMessage(MessageContent.PaidMedia(ImPaidMediaKind.Image, fileId = "paid-photo", redBeans = 1), ChatTarget.C2cTarget(pair.alice))
        awaitMain { model.uiState.value.messages.any { it.element is MessageContent.PaidMedia } }
        val paid = model.uiState.value.messages.single { it.element is MessageContent.PaidMedia }.messageId
        model.unlockPaidMedia(paid)
        awaitMain { model.uiState.value.paidMediaPayment != null }
        // Alice has no beans yet, so the order for a 1-bean item asks for a recharge.
        assertTrue(model.uiState.value.paidMediaPayment!!.requiresRecharge)
        model.confirmPaidMediaPayment()
        // Confirming a recharge-needing payment opens the wallet instead of paying.
        assertTrue(model.nextEvent() is ChatEvent.OpenWallet)

        pair.recharge("chatpaid-beans")
        model.unlockPaidMedia(paid)
        // Waiting for requiresRecharge == false tells the fresh order apart from the earlier one
        // that needed a recharge.
        awaitMain { model.uiState.value.paidMediaPayment?.requiresRecharge == false }
        model.confirmPaidMediaPayment()
        awaitMain { (model.uiState.value.messages.single { it.messageId == paid }.element as MessageContent.PaidMedia).isUnlocked }
        // Balance check: 300 beans recharged minus the 1-bean price leaves 299.
        assertEquals(ApiResult.Success(299), pair.repository.loadRedBeanBalance())
        pair.close()
    }

    /** Retry after a trivia card failed to load asks for the same card again, not for another one. */
    @Test
    fun triviaRetryAsksForTheTappedCard() = runBlocking {
        val (pair, model) = openChat("chattrivia")
        // The wait on triviaLoadError shows this card fails to load.
        model.openTrivia("gone")
        awaitMain { model.uiState.value.triviaLoadError != null }
        model.retryTrivia()
        awaitMain { !model.uiState.value.isTriviaLoading }
        // The last request sent to a trivia path must be the info call carrying the same card id
        // as its first form value.
        val last = pair.network.sent.last { "chat/trivia" in it.url.encodedPath }
        assertTrue(last.url.encodedPath.endsWith("chat/triviaInfo"))
        assertEquals("gone", (last.body as FormBody).value(0))
        pair.close()
    }

    /**
     * A message arriving in the open chat is read at once; the assistant suggests replies and
     * rewrites the draft until the day's uses are spent; Bob going offline shows on his profile.
     */
    @Test
    fun readStateAssistantAndPresence() = runBlocking {
        val (pair, model) = openChat("chatassist")
        // Bob's device is open, so his profile starts online.
        assertTrue(model.uiState.value.profile!!.isOnline)
        pair.bobDevice.messages.sendMessage(MessageContent.Text("how was your day?"), ChatTarget.C2cTarget(pair.alice))
        // The chat is open and resumed, so an incoming message becomes read without further
        // action.
        awaitMain { model.uiState.value.messages.any { !it.isSelf && it.isRead } }
        val incoming = model.uiState.value.messages.single().messageId
        // The conversation list shows no unread messages for it either.
        assertEquals(0, pair.repository.observeConversations().first { it.isNotEmpty() }.single().unreadCount)

        model.requestLoveAssistantReply(incoming)
        awaitMain { !model.uiState.value.isLoveAssistantLoading }
        val candidate = model.uiState.value.loveAssistantSuggestions!!.candidates.first()
        model.selectLoveAssistantReply(candidate)
        assertEquals(candidate.text, model.uiState.value.draft)
        // Picking a suggestion fills the draft and closes the sheet.
        assertFalse(model.uiState.value.isLoveAssistantSheetVisible)
        model.updateDraft("fine thanks")
        // Opening the utility panel with a draft makes the assistant rewrite it; here the rewrite
        // adds " :)".
        model.openUtilityPanel()
        awaitMain { !model.uiState.value.isLoveAssistantInputLoading }
        assertEquals("fine thanks :)", model.uiState.value.draft)
        // With the reply request and the first rewrite, these three rewrites make five uses.
        repeat(3) {
            model.openUtilityPanel()
            awaitMain { !model.uiState.value.isLoveAssistantInputLoading }
        }
        // The sixth use of the day: the assistant asks for VIP.
        model.requestLoveAssistantReply(incoming)
        assertTrue(model.nextEvent() is ChatEvent.OpenVip)
        model.openUtilityPanel()
        // Rewrites share the daily limit and now report it as a quota limit.
        awaitMain { model.uiState.value.isLoveAssistantInputQuotaLimited }

        // Disconnecting Bob's IM coordinator is what makes his profile show offline in Alice's
        // chat.
        pair.bobDevice.coordinator.disconnect()
        awaitMain { model.uiState.value.profile?.isOnline == false }
        pair.close()
    }
}
