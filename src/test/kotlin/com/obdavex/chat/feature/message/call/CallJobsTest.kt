/*
 * Runs the call flows end to end against the shared local server. Each Account owns an HTTP client
 * that records the API paths it calls, a call repository, and a call session manager driving the
 * shared TRTC cloud and beauty processor; its IM stack opens only on first use. Tests play the
 * room's other side by calling the cloud's listeners directly, then check the room, preview, mute
 * and camera flags the cloud records, and read server state back through the repository. Screen
 * tests set a composable into `screen`, which the compose content reads, so a test can swap
 * screens. tearDown cancels the shared scope and closes every IM database opened.
 */
package com.obdavex.chat.feature.message.call

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.call.CallAssistantUtterance
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.config.AppConfigRepository
import badge.MessageBadgeApi
import com.obdavex.chat.R
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.im.ImTestAccount
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.im.TestForeground
import com.obdavex.chat.core.im.TestImMetadata
import com.obdavex.chat.core.im.TestOnline
import com.obdavex.chat.core.im.ImMessageManager
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.media.AlphaVideoAssetCache
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitMain
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyResourceInstaller
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.call.domain.CallBalanceStatus
import com.obdavex.chat.feature.message.call.domain.CallEndReason
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallSessionManager
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.call.presentation.CallRoute
import com.obdavex.chat.feature.message.call.presentation.CallToastViewModel
import com.obdavex.chat.feature.message.call.presentation.CallViewModel
import com.obdavex.chat.feature.message.call.presentation.CallViewModelFactory
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.tencent.trtc.TRTCCloud
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import localserver.LocalServer
import messageprefs.MessagePreferences
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.CallApi

/**
 * The call jobs against the server replacement: the call repository on the real Retrofit API, the
 * session manager on the RTC stand-in (the other side of the room is played through its listeners),
 * the coordinator on the IM core, wired as the DI component wires them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CallJobsTest {
    /**
     * One server serves every account in these tests, so accounts created by different Account
     * instances can call each other.
     */
    private val server = LocalServer.shared()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same Json instance is given to Retrofit and to each call view model.
     */
    private val json = NetworkModule.provideJson()
    /**
     * With SupervisorJob, one failed child does not cancel the rest. The scope is shared by every
     * session manager and IM device and is cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by every account's executor and IM device, so all of them see the same online and
     * foreground state.
     */
    private val online = TestOnline()
    private val foreground = TestForeground()
    /**
     * Each lazily opened IM device adds its database here so tearDown can close them all.
     */
    private val databases = mutableListOf<ImDatabase>()
    /**
     * A null value shows nothing. Tests assign a CallRoute here to show it.
     */
    private val screen = mutableStateOf<(@Composable () -> Unit)?>(null)

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() {
        // Content is set once per test. Later screens are swapped by assigning to `screen`, which
        // recomposes this lambda.
        compose.setContent { screen.value?.invoke() }
    }
    /**
     * The tests read room, preview, mute and camera state from this shared instance after the
     * session manager acts. This only works if it is the same cloud the manager drives.
     */
    private val cloud = TRTCCloud.sharedInstance(context)
    /**
     * One processor is shared by all accounts. The video checks compare the cloud's listener with
     * it by identity.
     */
    private val processor = VolcanoBeautyVideoProcessor(context, VolcanoBeautyResourceInstaller(context))

    /** One signed-in user: the call repository and session manager, and on demand the IM stack. */
    private inner class Account : ImTestAccount(server) {
        // The same keep-alive goes to the session manager, the IM device and the view model.
        val keepAlive = ImConnectionKeepAlive()

        /** The API paths this account has called. */
        val sent = CopyOnWriteArrayList<String>()
        // A network interceptor records each request path after "/app/api/". For example, a
        // request to /app/api/call/end is recorded as "call/end", the string the tests look for. A
        // path without that prefix is recorded whole.
        private val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, TestImMetadata), Utf8Interceptor())
            .newBuilder().addNetworkInterceptor { chain -> chain.proceed(chain.request().also { sent += it.url.encodedPath.substringAfter("/app/api/") }) }.build()
        private val retrofit = NetworkModule.provideMainApiRetrofit(EnvironmentConfig.instance, client, json)
        // The repository gets its own executor over the shared online state and this account's
        // sessions.
        val calls = CallRepository(
            retrofit.create(CallApi::class.java),
            ApiCallExecutor(online, sessions),
        )
        val rtc = CallSessionManager(context, MessagePreferences(context), processor, sessions, keepAlive, foreground, scope)

        // Set only when `messages` is first read. Reading `im` before that throws.
        lateinit var im: ImCoordinator
        // On first read, the lazy block opens one IM device with main-thread queries allowed and
        // registers its database. It sets `im`, and then opens the device's IM session for this
        // user, blocking until that is done. Later reads return the same manager.
        val messages: ImMessageManager by lazy {
            val device = ImTestDevice(context, scope, online, foreground, keepAlive, mainThreadQueries = true).also { databases += it.database }
            im = device.coordinator
            runBlocking { device.open(imSign(), userId) }
            device.messages
        }

        /** The call screen's view model, built as its committed factory builds it (the IM session is opened first). */
        fun callViewModel(feedback: CallToastViewModel): CallViewModel {
            // Reading `messages` makes sure `im` is set before it is passed to the chat repository
            // below.
            messages
            val executor = ApiCallExecutor(online, sessions)
            val chat = ChatRepositoryFactory.newInstance(
                retrofit.create(ChatApi::class.java), executor, im,
                MessageBadgeRepository(retrofit.create(MessageBadgeApi::class.java), executor),
                PaymentRepositoryFactory.newInstance(retrofit.create(PaymentApi::class.java), executor),
            )
            // The one config instance is shared by the asset cache and the factory.
            val config = AppConfigRepository()
            return CallViewModelFactory.newInstance(
                calls, chat, AlphaVideoAssetCache(context, client, config, EnvironmentConfig.instance), rtc, sessions, keepAlive,
                messages, config, json, feedback, scope,
            )
        }

        /** Buys red beans the way a paid Google Play purchase is verified. */
        fun recharge() {
            // The purchase token is made from the user id, so each account's purchase is distinct
            // on the shared server.
            val purchase = "purchase-$userId"
            // The server marks the purchase paid first. The verification post then finds it paid
            // and credits this user.
            server.setPurchasePaid(userId, purchase, "beans_300")
            post("pay/google/verificationPay", "purchaseToken" to purchase)
        }
    }

    @After
    fun tearDown() {
        // Cancelling the shared scope stops the session managers' and IM devices' work before
        // their databases close.
        scope.cancel()
        databases.forEach { it.close() }
    }

    @Test
    fun videoAndVoiceCallsFromAChatRunThroughTheServerAndTheRoom() = runBlocking<Unit> {
        // Two fresh accounts: `me` places the calls and `peer` is only their target.
        val (me, peer) = Account() to Account()
        // A failed check carries the server's error; with no red beans the check says exhausted and
        // the start is refused with the recharge code.
        assertEquals(ApiError.Failure(404, "no such user nobody"), (me.calls.check("nobody") as ApiResult.Failure).error)
        assertEquals(CallBalanceStatus.Exhausted, (me.calls.check(peer.userId) as ApiResult.Success).data.status)
        assertEquals(100010, ((me.calls.start(peer.userId, CallType.Video) as ApiResult.Failure).error as ApiError.Failure).code)
        // After the recharge, the same balance check turns from exhausted to sufficient.
        me.recharge()
        assertEquals(CallBalanceStatus.Sufficient, (me.calls.check(peer.userId) as ApiResult.Success).data.status)

        // The same pair runs both call types. Each pass ends the call in the room and on the
        // server before the next one starts.
        for (type in listOf(CallType.Video, CallType.Voice)) {
            val room = (me.calls.start(peer.userId, type) as ApiResult.Success).data.roomId
            // The credentials name the peer's RTC user as the peer's own user id.
            val credentials = (me.calls.credentials(peer.userId) as ApiResult.Success).data
            assertEquals(peer.userId, credentials.peerRtcUserId)
            me.rtc.startCall(room, type, credentials, peer.userId, suppressRingtone = false, accountUserId = me.userId)
            assertEquals(CallState.Calling, me.rtc.stateFlow.value)
            // The session manager enters the cloud room with the id the server returned.
            assertEquals(room, cloud.roomParams.strRoomId)
            // Local preview is on only for video calls.
            assertEquals(type == CallType.Video, cloud.localPreview)
            // A video call hands its frames to the beauty processor.
            assertEquals(type == CallType.Video, cloud.videoProcessListener === processor)

            // Each listener is told the peer entered the room, which moves the session from
            // Calling to Connected.
            cloud.listeners.forEach { it.onRemoteUserEnterRoom(peer.userId) }
            assertTrue(me.rtc.stateFlow.value is CallState.Connected)
            me.rtc.setMuted(true)
            assertTrue(cloud.localAudioMuted)
            // The camera is toggled twice, so the front camera is restored for the next pass.
            me.rtc.toggleCamera()
            assertFalse(cloud.frontCamera)
            me.rtc.toggleCamera()

            me.rtc.endCall()
            assertEquals(CallState.Ended(CallEndReason.Local), me.rtc.stateFlow.value)
            // Leaving the room clears the cloud's room parameters.
            assertNull(cloud.roomParams)
            assertEquals(ApiResult.Success(Unit), me.calls.end(peer.userId))
            // After the server-side end, resumeState reports no call in progress.
            assertFalse((me.calls.resumeState(peer.userId) as ApiResult.Success).data.inProgress)
        }
    }

    @Test
    fun aVideoCallRunsThroughTheCallScreenAndItsViewModel() = runBlocking<Unit> {
        val (me, peer) = Account() to Account()
        // Set by the route's finish callback, the eleventh argument below.
        var finished = false
        fun show(model: CallViewModel) {
            // The route is shown with a given model, and the test waits for composition to settle.
            screen.value = {
                CallRoute(peer.userId, "", CallType.Video, "", "", false, false, "", "", "", { finished = true }, {}, {}, {}, {}, model)
            }
            compose.waitForIdle()
        }
        // Without red beans the server refuses the start and the screen shows its error.
        val refused = me.callViewModel(CallToastViewModel())
        show(refused)
        // awaitMain waits until the block returns non-null. Here it waits until the session state
        // is Failed.
        awaitMain { refused.uiState.value.sessionState as? CallState.Failed }
        compose.onNodeWithText("not enough red beans for a call").assertExists()

        // The guide reward pays for one minute: the call starts, and the balance check asks for a recharge.
        me.post("chat/claimVideoCallGuide", "otherNum" to peer.userId, "milestone" to "1")
        val feedback = CallToastViewModel()
        val model = me.callViewModel(feedback)
        // Clearing the screen and waiting for idle removes the refused route before the new
        // model's route is shown.
        screen.value = null
        compose.waitForIdle()
        show(model)
        // The state is Calling only once the server has accepted the start and the room is
        // entered.
        awaitMain { model.uiState.value.takeIf { it.sessionState == CallState.Calling } }
        assertEquals(model.uiState.value.roomId, cloud.roomParams.strRoomId)
        assertTrue(cloud.localPreview)
        // The peer entering the room connects the call the screen started.
        cloud.listeners.forEach { it.onRemoteUserEnterRoom(peer.userId) }
        awaitMain { model.uiState.value.sessionState as? CallState.Connected }
        // The button described as mic on is clicked; afterwards the cloud reports local audio
        // muted.
        compose.onNodeWithContentDescription(context.getString(R.string.call_mic_on)).performClick()
        assertTrue(cloud.localAudioMuted)
        compose.onNodeWithContentDescription(context.getString(R.string.call_switch_camera)).performClick()
        assertFalse(cloud.frontCamera)
        // The main looper is advanced by ten seconds, so delayed work posted by the call runs,
        // including the balance check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The first non-null toast message is the recharge prompt.
        val prompt = awaitMain { feedback.messageFlow.value }
        assertEquals(PaymentSource.UserEntry(PaymentEntryCode.CALL_RENEW_DURATION, peer.userId), prompt.source)

        // Hanging up leaves the room, tells the server the call ended and closes the screen.
        compose.onNodeWithContentDescription(context.getString(R.string.call_hang_up)).performClick()
        assertEquals(CallState.Ended(CallEndReason.Local), me.rtc.stateFlow.value)
        // Two more seconds of main-looper time let the screen's delayed close run before the
        // checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { finished.takeIf { it } }
        // The end call is confirmed from the recorded request paths, since the screen sends it on
        // its own.
        awaitMain { Unit.takeIf { "call/end" in me.sent } }
        // The server no longer lists a call in progress with the peer.
        assertFalse((me.calls.resumeState(peer.userId) as ApiResult.Success).data.inProgress)
    }

    @Test
    fun aGiftBoughtInACallReachesThePeerOnceAndPlaysForTheSender() = runBlocking<Unit> {
        val (me, peer) = Account() to Account()
        // The recharge lets the gift purchase go through instead of asking for a recharge.
        me.recharge()
        peer.messages // the peer is online when the gift is sent
        val model = me.callViewModel(CallToastViewModel())
        // The model is initialized directly, with no screen shown.
        model.initialize(peer.userId, "", CallType.Voice, "", "", false, false, "", "", "")
        model.showGiftSheet()
        // The gift list fills only after the sheet is opened. The test waits until it is non-empty
        // before buying.
        awaitMain { model.uiState.value.gifts.takeIf { it.isNotEmpty() } }
        model.purchaseGift()
        // The gift plays once sent; the peer's copy of that send is then the only gift in either chat.
        awaitMain { model.uiState.value.activeGiftAnimation }
        // single() fails if the sender's chat holds no gift or more than one, so it checks the
        // gift was stored once.
        val sent = me.messages.observeMessages(ChatTarget.C2cTarget(peer.userId), 20).first().single { it.element is MessageContent.Gift }
        // The peer's chat is awaited for up to ten seconds until a message with the same server id
        // arrives.
        val received = withTimeout(10_000) { peer.messages.observeMessages(ChatTarget.C2cTarget(me.userId), 20).first { list -> list.any { it.serverId == sent.serverId } } }
        // The peer's only gift message is that same send.
        assertEquals(listOf(sent.serverId), received.filter { it.element is MessageContent.Gift }.map { it.serverId })
        // Ending the call leaves the room entered by the model.
        me.rtc.endCall()
    }

    @Test
    fun theAssistantRefusesRecognitionOutsideACallAndAnswersNoQuotaOnceItsUsesAreGone() = runBlocking<Unit> {
        val (me, peer) = Account() to Account()
        me.recharge()
        // text recognition needs a call with this user
        assertEquals(100002, ((me.calls.beginAiTextRecognition(peer.userId) as ApiResult.Failure).error as ApiError.Failure).code)
        // Starting a call makes the room id that loadAssistant needs.
        val room = (me.calls.start(peer.userId, CallType.Video) as ApiResult.Success).data.roomId

        // Once today's uses are gone the no-quota code is an answer, not an error.
        val said = listOf(CallAssistantUtterance(id = "u1", isSelf = false, sourceText = "Hi, how are you?"))
        // The results of the five loads are not checked; they only use up today's quota.
        repeat(5) { me.calls.loadAssistant(peer.userId, room, CallType.Video, "en", said) }
        // Once the quota is gone, the quota query answers false as a success.
        assertEquals(ApiResult.Success(false), me.calls.assistantQuota(peer.userId))
        // A further load still succeeds and reports hasQuota false instead of failing.
        assertEquals(false, (me.calls.loadAssistant(peer.userId, room, CallType.Video, "en", said) as ApiResult.Success).data.hasQuota)
    }

    @Test
    fun theCallScreensAssistantHasItsQuotaStartsRecognitionAndAnswersATranscript() = runBlocking<Unit> {
        val (me, peer) = Account() to Account()
        me.recharge()
        val model = me.callViewModel(CallToastViewModel())
        // Initializing the model starts the call with no screen shown.
        model.initialize(peer.userId, "", CallType.Voice, "", "", false, false, "", "", "")
        // Once in the room the server starts text recognition; the credentials carry the quota.
        awaitMain { Unit.takeIf { "call/beginAiTextRecognition" in me.sent } }
        // The quota flag is read from the model state after recognition has started.
        assertEquals(true, model.uiState.value.assistantQuotaAvailable)
        // The peer entering the room is what makes the assistant panel visible.
        cloud.listeners.forEach { it.onRemoteUserEnterRoom(peer.userId) }
        awaitMain { Unit.takeIf { model.uiState.value.assistantPanelVisible } }

        // A transcript of the peer's words comes over IM; the assistant answers it with topics.
        peer.messages.sendMessage(
            MessageContent.Custom("TRANSCONT", """{"businessType":"TRANSCONT","utteranceId":"u1","sourceText":"Hi, how are you?"}"""),
            ChatTarget.C2cTarget(me.userId),
        )
        // The test waits until the assistant's topics are non-empty.
        assertTrue(awaitMain { model.uiState.value.assistantTopics.takeIf { it.isNotEmpty() } }.isNotEmpty())
        // The feed holds exactly one item, keyed by the transcript's utterance id.
        assertEquals("u1", model.uiState.value.assistantFeed.single().itemId)
        me.rtc.endCall()
    }
}
