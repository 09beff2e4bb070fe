/*
 * Covers beauty settings in two ways. The first test builds the settings view model over the
 * preference store, a chat repository and the Volcano video processor. It checks that attaching to
 * the shared TRTC cloud installs the processor as its frame listener, that chosen values read back
 * the same from a fresh store, and that an enabled processor passes a frame through when its
 * engine can't start. The second test launches the whole app, walks from the Me tab to the beauty
 * screen and checks that system Back stores the picked filter. The companion starts the local
 * server and key store before either test.
 */
package com.obdavex.chat.feature.message.beauty

import android.app.Application
import android.Manifest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.remote.ChatApi
import badge.MessageBadgeApi
import app.beauty.BeautyCatalog
import com.obdavex.chat.Account
import com.obdavex.chat.KuaguoApplication
import com.obdavex.chat.MainActivity
import com.obdavex.chat.R
import com.obdavex.chat.awaitText
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.session.TestAndroidKeyStore
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.ProcessorState
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyResourceInstaller
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor
import com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsViewModelFactory
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.signInAs
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import messageprefs.MessagePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Beauty settings chosen on the settings screen's view model: kept in the store and handed to the effects processor. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BeautySettingsJobTest {
    /**
     * An empty compose rule starts no activity of its own. The second test launches MainActivity
     * itself, and the rule finds that activity's compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun chosenFiltersAndIntensitiesAreKeptAndHandedToTheEffectsProcessor() = runBlocking<Unit> {
        // apply initializes the sessions before any sign-in uses them.
        val network = TestNetwork(context).apply { sessions.initialize() }
        // The nanosecond suffix gives each run a new account name on the shared server.
        network.signInAs("beauty-${System.nanoTime()}@example.com")
        // The chat repository is built as the app builds it, with an IM coordinator from a test
        // device on its own IO scope.
        val chat = ChatRepositoryFactory.newInstance(
            network.retrofit.create(ChatApi::class.java), network.executor,
            ImTestDevice(context, CoroutineScope(SupervisorJob() + Dispatchers.IO)).coordinator,
            MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
            PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
        )
        val installer = VolcanoBeautyResourceInstaller(context)
        // The processor keeps the installer, and installer.prepare() is called later, before the
        // first frame.
        val processor = VolcanoBeautyVideoProcessor(context, installer)
        val viewModel = BeautySettingsViewModelFactory.newInstance(MessagePreferences(context), chat, processor)
        val cloud = TRTCCloud.sharedInstance(context)
        // Attaching registers the processor on the cloud. assertSame checks it is this very
        // instance, not an equal copy.
        viewModel.attachToCloud(cloud)
        assertSame(processor, cloud.videoProcessListener)

        // !! fails the test at once if the catalog has no entry with this id.
        viewModel.setFilter(BeautyCatalog.getFilterById("filter_natural")!!)
        viewModel.setEffectIntensity(BeautyCatalog.getEffectById("eye_size")!!, 55)
        // The checks below read from a new MessagePreferences, so they go through what was stored
        // rather than the view model's memory.
        viewModel.persistState()
        val kept = MessagePreferences(context).beautySettings
        // The stored settings must equal the whole view model state, not just the two fields
        // changed.
        assertEquals(viewModel.state.value, kept)
        assertEquals("filter_natural", kept.filterId)
        // Intensities are stored by the effect's intensityKey, not its id, so the catalog is asked
        // for that key.
        assertEquals(55, kept.values[BeautyCatalog.getEffectById("eye_size")!!.intensityKey])

        // Enabled, the processor's next frame asks for the effects engine (no licensed resources here: it says so).
        viewModel.setBeautyEnabled(true)
        // Enabling is stored at once, with no persistState call.
        assertTrue(MessagePreferences(context).beautySettings.enabled)
        // The steps run in order: resources are prepared, the GL context is created, and then a
        // frame is processed.
        installer.prepare()
        processor.onGLContextCreated()
        val frame = TRTCCloudDef.TRTCVideoFrame().apply { texture = TRTCCloudDef.TRTCTexture().apply { textureId = 7 } }
        // The input texture has id 7, and the same id comes back, so the frame passed through
        // unchanged.
        assertEquals(7, processor.onProcessVideoFrame(frame, TRTCCloudDef.TRTCVideoFrame()))
        assertTrue(viewModel.effects.value is ProcessorState.Unavailable)
    }

    /** From the launcher: Me, Settings, Theme, Beauty; a filter picked there is kept when system Back leaves. */
    @Test
    @Config(application = KuaguoApplication::class)
    fun systemBackKeepsTheChosenFilter() {
        // Notification permission is granted before launch, so the app starts with it already
        // held.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Account("beauty-back@example.com", nick = "Bea").useInApp()
        // setup() takes MainActivity through create, start and resume.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The pulse tab's label showing means the main screen is up.
        compose.awaitText(context.getString(R.string.main_tab_pulse))
        // The Me label can match more than one node, and the last match is the one clicked.
        compose.onAllNodesWithText(context.getString(R.string.main_tab_me)).onLast().performClick()
        compose.awaitText("Bea")
        // The Me page's top-bar button opens the settings.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
        compose.onNodeWithText("Theme").performClick()
        compose.onNodeWithText(context.getString(R.string.general_settings_beauty)).performClick()
        compose.onNodeWithText(context.getString(R.string.beauty_filter_natural)).performClick()
        // The activity's back dispatcher is invoked, as the system Back key does. No explicit save
        // is made on the screen.
        activity.get().onBackPressedDispatcher.onBackPressed()
        assertEquals("filter_natural", MessagePreferences(context).beautySettings.filterId)
        // The activity is taken down through pause, stop and destroy so it does not outlive the
        // test.
        activity.pause().stop().destroy()
    }

    companion object {
        /** Started before the app, which reads the server's address when it is created. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // shared() starts the server the first time it is called. The key store is installed
            // before the app is created.
            LocalServer.shared()
            TestAndroidKeyStore.install()
        }
    }
}
