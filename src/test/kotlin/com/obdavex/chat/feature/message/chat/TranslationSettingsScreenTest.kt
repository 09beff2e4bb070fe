/*
 * Drives the translation settings route in Compose on a fresh signed-in account and checks the
 * choices against what the server then returns. The test builds its own TestNetwork, chat
 * repository and settings view model instead of a ChatTestPair. It waits for the settings to load,
 * picks a language from the picker, turns on the first switch, and waits for each save to finish.
 * Then it loads the settings again through the repository to confirm both were stored.
 */
package com.obdavex.chat.feature.message.chat

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.chat.remote.ChatApi
import app.config.AppConfigRepository
import badge.MessageBadgeApi
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsRoute
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel_Factory
import com.obdavex.chat.feature.message.signInAs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On the screen: the settings from the server, a language picked and a switch turned on are saved. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TranslationSettingsScreenTest {
    /**
     * Hosts the composable in a ComponentActivity.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * One network and scope per test instance; close below releases them after each test.
     */
    private val network = TestNetwork(context)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Cancels the scope and the network's process job; unlike ChatTestPair.close, it does not wait
     * for the process to end.
     */
    @After
    fun close() {
        scope.cancel()
        network.process.cancel()
    }

    @Test
    fun aPickedLanguageAndAutomaticTranslationAreSaved() {
        // Sign-in suspends, so it runs in runBlocking before any UI is set.
        runBlocking {
            network.sessions.initialize()
            network.signInAs("translate-screen@example.com")
        }
        // Built like ChatTestPair's repository; the IM device only supplies its coordinator and is
        // never opened here.
        val repository = ChatRepositoryFactory.newInstance(
            network.retrofit.create(ChatApi::class.java), network.executor, ImTestDevice(context, scope).coordinator,
            MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
            PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
        )
        val model = ChatTranslationSettingsViewModel_Factory.newInstance(repository, AppConfigRepository())
        compose.setContent { ChatTranslationSettingsRoute(onBack = {}, onOpenVip = {}, model = model) }

        // Waits until the settings have loaded before asserting on the screen.
        awaitUntil { !model.state.value.isLoading }
        // The row shows the selected language followed by two spaces and an arrow; onFirst is used
        // because more than one node may match.
        compose.onAllNodesWithText("English  ›").onFirst().assertExists()
        compose.onNodeWithText("Translate into").performClick()
        // 中文 is second in the language list, so the saved index should be 1.
        compose.onNodeWithText("中文").performClick()
        awaitUntil { model.state.value.updatingSetting == null }
        compose.onNodeWithText("中文  ›").assertExists()
        // The first toggleable node is the automatic text translation switch, which the wait below
        // confirms through the state.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        awaitUntil { model.state.value.updatingSetting == null && model.state.value.automaticTextTranslation }

        // Reads the settings back from the server, so the check covers what was stored rather than
        // local state.
        val saved = (runBlocking { repository.loadTranslationSettings() } as ApiResult.Success).data
        assertEquals(1, saved.selectedTranslationLanguageIndex)
        assertTrue(saved.automaticTextTranslation)
    }
}
