/*
 * Each test makes accounts on the local server, signs one in, starts an activity, and then acts
 * both through the UI and through direct server posts made with another account's token, waiting
 * on Compose text or content descriptions for the effect. The launch and use helpers bracket every
 * activity so it is torn down even when an assertion fails. The shared server and the test key
 * store are set up once per class.
 */
package com.obdavex.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.view.children
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.im.MessageContent
import com.obdavex.chat.core.localization.AppLanguage
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.session.TestAndroidKeyStore
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.core.ui.web.LegalDocumentType
import com.tencent.trtc.TRTCCloud
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Jobs from the app's start: Robolectric creates KuaguoApplication from the manifest and
 * MainActivity runs with the real component against the server replacement. The signed-in state is
 * put in place through the component's own session repository and preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppJobsTest {
    /**
     * The empty rule starts no activity of its own: Robolectric builds the activities, and the
     * rule only finds and drives their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: KuaguoApplication = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so each use casts the live generated component again, giving the tests
     * direct access to its providers.
     */
    private val component get() = app.generatedComponent() as DaggerAppComponent.SingletonCImpl
    private val server = LocalServer.shared()
    /**
     * A plain client for fetching pages from the local server outside the app.
     */
    private val http = OkHttpClient()

    /**
     * setup() takes the activity through create, start and resume to visible, so its content can
     * be awaited right away. Every caller wraps the result in use.
     */
    private fun launch(intent: Intent = Intent(app, MainActivity::class.java)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun string(id: Int) = app.getString(id)

    /**
     * Granted before every test, so the app always runs with the notification permission already
     * held.
     */
    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun bootstrapRoutesNewRestrictedAndSignedInAccounts() {
        // An account without a nick routes to registration, where the nickname title shows.
        Account("start-new@example.com").useInApp()
        launch().use { compose.awaitText(string(R.string.registration_nickname_title)) }

        // The same start with a nick lands on the main shell, shown by its pulse tab label.
        Account("start-member@example.com", nick = "Mira").useInApp()
        launch().use { compose.awaitText(string(R.string.main_tab_pulse)) }

        val restricted = Account("start-restricted@example.com", nick = "Rita")
        // The account is logged off on the server before the app uses it, so the start shows the
        // restricted screen with its restore option.
        post("user/info/accountNumber/logoff", restricted.token, "logoffReason" to "test")
        restricted.useInApp()
        launch().use { activity ->
            compose.awaitText(string(R.string.restricted_restore))
            // The appeal reaches customer service, whose confirmation comes back.
            compose.onNodeWithText(string(R.string.restricted_appeal)).performClick()
            // Waits up to 15 seconds for an enabled text field, which means the chat opened by the
            // appeal is ready for input.
            compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            // Back is refused with a note above the composer; Send works while it shows.
            activity.get().onBackPressedDispatcher.onBackPressed()
            compose.awaitText(string(R.string.chat_back_blocked))
            compose.onNode(hasSetTextAction()).performTextInput("Please restore my account")
            // Sending is tried while the back-blocked note is still showing.
            compose.onNodeWithText(string(R.string.chat_composer_button)).performClick()
            compose.awaitText("Customer service has your message")
        }
    }

    @Test
    fun mainShellSwitchesTabsKeepsTheirStateAndBackReturnsHome() {
        Account("shell-member@example.com", nick = "Nora").useInApp()
        launch().use { activity ->
            compose.awaitText(string(R.string.main_tab_pulse))
            // The Me tab shows the signed-in member's nick.
            tab(R.string.main_tab_me).performClick()
            compose.awaitText("Nora")
            tab(R.string.main_tab_pulse).performClick()
            compose.awaitText(string(R.string.pulse_tab_following))
            tab(R.string.main_tab_chats).performClick()
            compose.awaitText(string(R.string.chat_status_online))
            // Selects the online filter inside Chats. Leaving for Home and coming back must keep
            // it selected, proving the tab kept its state.
            compose.onNodeWithText(string(R.string.chat_status_online)).performClick()
            tab(R.string.main_tab_home).performClick()
            tab(R.string.main_tab_chats).performClick()
            compose.onNodeWithText(string(R.string.chat_status_online)).assertIsSelected()
            // Back on another tab selects Home.
            activity.get().onBackPressedDispatcher.onBackPressed()
            // Back was pressed while Chats was selected, so Home must now be selected.
            tab(R.string.main_tab_home).assertIsSelected()
        }
    }

    /** The bottom bar's tab (the last node with that label: the Chats list has a "Chats" tab of its own). */
    private fun tab(label: Int) = compose.onAllNodesWithText(string(label)).onLast()

    @Test
    fun aPushIntentOpensItsTargetAndARedeliveredOneTheNext() {
        val pia = Account("push-pia@example.com", nick = "Pia")
        Account("push-member@example.com", nick = "Olga").useInApp()
        // The first push's extras carry the other account's user number, and launching with it
        // opens a screen that shows that account's nick.
        launch(pushIntent("""{"push":"90111","text":{"num":"${pia.userNum}"}}""")).use { activity ->
            compose.awaitText("Pia")
            // newIntent redelivers a second push, which names no user, to the running activity. It
            // must land on Chats with that tab selected.
            activity.newIntent(pushIntent("""{"push":"90102"}"""))
            compose.awaitText(string(R.string.chat_status_online))
            tab(R.string.main_tab_chats).assertIsSelected()
        }
    }

    @Test
    fun theSessionEndingReturnsToTheStartAndClearsTheConfig() {
        val member = Account("end-member@example.com", nick = "Ella").also { it.useInApp() }
        launch().use {
            compose.awaitText(string(R.string.main_tab_pulse))
            // Deleting the account on the server ends the session while the app is open, and the
            // app returns to login.
            post("system/app/del/account", member.token)
            compose.awaitText(string(R.string.login_brand_title))
            // The config keeps a value but its userNum is reset to "". The !! fails the test if
            // the config itself became null.
            assertEquals("", component.appDispatchersProvider.get().config.value!!.userNum)
        }
    }

    @Test
    fun anIncomingCallIsRefusedWithdrawnOrAcceptedFromTheBanner() {
        val caller = Account("call-caller@example.com", nick = "Cara")
        // The purchase is marked paid on the server and then verified through the pay endpoint
        // with the same token, so the caller holds beans before any call starts.
        server.setPurchasePaid(caller.userNum, "beans-call", "beans_300")
        post("pay/google/verificationPay", caller.token, "purchaseToken" to "beans-call")
        val member = Account("call-member@example.com", nick = "Mila").also { it.useInApp() }
        launch().use { activity ->
            compose.awaitText(string(R.string.main_tab_pulse))
            post("call/start", caller.token, "userId" to member.userNum, "type" to "1")
            compose.awaitText("Cara")
            // After the member refuses from the banner, the wait polls resumeState until the
            // server has no call in progress.
            compose.onNodeWithContentDescription(string(R.string.refuse)).performClick()
            compose.waitUntil(15_000) { post("call/resumeState", caller.token, "userId" to member.userNum)["data"]!!.jsonObject["inProgress"]!!.jsonPrimitive.content == "false" }

            // Withdrawn before it is answered: the caller's cancel signal closes the banner.
            post("call/start", caller.token, "userId" to member.userNum, "type" to "1")
            compose.awaitText("Cara")
            post("call/cancel", caller.token, "userId" to member.userNum)
            // The banner counts as closed once no node labelled answer remains.
            compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription(string(R.string.answer)).fetchSemanticsNodes().isEmpty() }

            // The room id comes from the start reply's info and is compared later with the room
            // the app joins.
            val room = post("call/start", caller.token, "userId" to member.userNum, "type" to "1")["info"]!!.jsonPrimitive.content
            compose.awaitText("Cara")
            // Another caller's call, withdrawn while this one is offered, leaves this banner up.
            val other = Account("call-other@example.com", nick = "Dora")
            server.setPurchasePaid(other.userNum, "beans-call-other", "beans_300")
            post("pay/google/verificationPay", other.token, "purchaseToken" to "beans-call-other")
            // The collection starts before the other call exists: UNDISPATCHED runs up to the
            // first suspension at once, so the other caller's cancel control message cannot pass
            // before first() is listening.
            val withdrawn = CoroutineScope(Dispatchers.Main).async(start = CoroutineStart.UNDISPATCHED) {
                component.imMessageManagerProvider.get().conversationMessages()
                    .first { it.senderId == other.userNum && (it.element as? MessageContent.Control)?.classification == "CANCEL_VIDEOCALL" }
            }
            post("call/start", other.token, "userId" to member.userNum, "type" to "1")
            post("call/cancel", other.token, "userId" to member.userNum)
            // Waits until that cancel message has reached the conversation stream, so the answer
            // click below comes after the app has seen it.
            awaitUntil(15_000) { withdrawn.isCompleted }
            compose.waitForIdle()
            // onNodeWithContentDescription fails unless exactly one answer node exists, so this
            // click shows the first caller's banner survived the other cancel.
            compose.onNodeWithContentDescription(string(R.string.answer)).performClick()
            compose.waitForIdle()
            // The system asks for the microphone and the camera; both are granted.
            val asked = shadowOf(activity.get()).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), asked.requestedPermissions.toList())
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            // The permission result is fed back by hand. IntArray defaults to zeros, which is
            // PERMISSION_GRANTED for every permission asked.
            activity.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            // The call screen opens on the accepted call and joins the offered room.
            compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription(string(R.string.call_hang_up)).fetchSemanticsNodes().isNotEmpty() }
            // The wait ends when the room TRTCCloud holds matches the room from the start reply.
            compose.waitUntil(15_000) { TRTCCloud.sharedInstance(app).roomParams?.strRoomId == room }

            // The caller joins and the call stays connected for over a minute (the member's beans
            // pay its balance checks); once the caller leaves, the next call rings again.
            server.setPurchasePaid(member.userNum, "beans-call-member", "beans_300")
            post("pay/google/verificationPay", member.token, "purchaseToken" to "beans-call-member")
            // The remote user's arrival is delivered by hand to every registered listener.
            TRTCCloud.sharedInstance(app).listeners.forEach { it.onRemoteUserEnterRoom(caller.userNum) }
            // idleFor moves the main looper's clock 61 seconds, so any timed work due within that
            // minute runs while the caller is in the room.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            TRTCCloud.sharedInstance(app).listeners.forEach { it.onRemoteUserLeaveRoom(caller.userNum, 0) }
            compose.waitUntil(15_000) { post("call/resumeState", caller.token, "userId" to member.userNum)["data"]!!.jsonObject["inProgress"]!!.jsonPrimitive.content == "false" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // A new call from the same caller must ring again, which the wait on an answer node
            // confirms.
            post("call/start", caller.token, "userId" to member.userNum, "type" to "1")
            compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription(string(R.string.answer)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /** A legal page opens in its activity by the app's language; its closing link closes it. */
    @Test
    fun aLegalPageOpensByLanguageAndItsClosingLinkClosesIt() {
        // start() only records the intent on the shadow application. The activity is then built
        // from nextStartedActivity and set up to visible.
        fun open(type: LegalDocumentType): ActivityController<LegalDocumentActivity> {
            LegalDocumentActivity.start(app, type)
            return Robolectric.buildActivity(LegalDocumentActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        }
        // Walks the view tree one level at a time from the decor view, and generateSequence stops
        // at a level with no children. single() fails unless exactly one WebView exists.
        fun ActivityController<LegalDocumentActivity>.page(): WebView =
            generateSequence(listOf<View>(get().window.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.takeIf { it.isNotEmpty() } }
                .flatten().filterIsInstance<WebView>().single()

        open(LegalDocumentType.PrivacyPolicy).use { english ->
            compose.awaitText(string(R.string.privacyPolicyTitle))
            val url = shadowOf(english.page()).lastLoadedUrl
            // With the app language left at its default, the English page is loaded from the local
            // server's origin.
            assertTrue(url, url.startsWith(server.origin()) && url.endsWith("/mgAgreement_en.html"))
            // The page is fetched directly from the server to confirm it returns the agreement
            // text.
            http.newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.body.string().contains("Member Service Agreement")) }

            // The app language is handed to the system through the live AppCompat screen.
            val locales = component.appLanguageManagerProvider.get()
            locales.setAppLanguage(AppLanguage.Russian)
            // finally sets the language back to System, so later tests do not start in Russian
            // even if an assertion here fails.
            try {
                open(LegalDocumentType.IncomeRules).use { russian ->
                    assertTrue(shadowOf(russian.page()).lastLoadedUrl.endsWith("/incomeRules_ru.html"))
                    // A hand-built main-frame request for the close link, shaped as a WebView
                    // would pass it to its client.
                    val close = object : WebResourceRequest {
                        override fun getUrl(): Uri = Uri.parse("unisoul://close")
                        override fun isForMainFrame() = true
                        override fun isRedirect() = false
                        override fun hasGesture() = true
                        override fun getMethod() = "GET"
                        override fun getRequestHeaders() = emptyMap<String, String>()
                    }
                    // true means the client consumed the link instead of loading it, and the
                    // activity must then be finishing.
                    assertTrue(russian.page().webViewClient.shouldOverrideUrlLoading(russian.page(), close))
                    assertTrue(russian.get().isFinishing)
                }
            } finally {
                locales.setAppLanguage(AppLanguage.System)
            }
        }
    }

    /** An opened JPush notification as the SDK hands it to the launcher activity. */
    private fun pushIntent(extras: String) = Intent(app, MainActivity::class.java)
        .putExtra("JMessageExtra", """{"msg_id":"m${extras.hashCode()}","n_title":"t","n_content":"c","n_extras":$extras}""")


    /**
     * pause, stop and destroy run even when the block throws, so no test leaves a live activity
     * behind.
     */
    private fun <A : Activity, T> ActivityController<A>.use(block: (ActivityController<A>) -> T): T =
        try { block(this) } finally { pause().stop().destroy() }

    companion object {
        /**
         * Runs once for the class, before any test: it brings up the shared server and installs
         * the test key store.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The returned instance is not kept, and the server field calls shared() again.
            LocalServer.shared()
            TestAndroidKeyStore.install()
        }
    }
}
