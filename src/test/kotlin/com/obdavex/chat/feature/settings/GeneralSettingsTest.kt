/*
 * Covers several settings screens against the test backend, each test starting with a fresh
 * account. A per-test nanoTime address keeps the accounts apart. Repositories are built anew by
 * repository(), so a second view model only sees what the server kept, not another instance's
 * cache. The time zone test swaps the JVM default zone and sets it back at the end. The notice
 * tests clear the session to make the server refuse a load or a change. The language test keeps an
 * AppCompat activity resumed while the per-app language is set.
 */
package com.obdavex.chat.feature.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.R
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.localization.AppLanguage
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.settings.data.SettingsRepository
import com.obdavex.chat.feature.settings.presentation.about.AboutRoute
import com.obdavex.chat.feature.settings.presentation.about.AboutViewModel
import com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsRoute
import com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsViewModel
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.obdavex.chat.feature.settings.presentation.language.AppLanguageRoute
import com.obdavex.chat.feature.settings.presentation.language.AppLanguageViewModel
import com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsEvent
import com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsRoute
import com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.remote.AccountApi

/** General settings (time zone), notice settings kept on the server, the app's language, about. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GeneralSettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * The backend is created per test instance and closed after each test.
     */
    private val backend = TestBackend(ApplicationProvider.getApplicationContext())

    private fun repository() = SettingsRepository(backend.retrofit.create(AccountApi::class.java), backend.executor, backend.sessions)

    @Before
    fun signIn() {
        // nanoTime makes the address, and so the account, different for every test, so settings
        // saved by one test cannot leak into another.
        backend.signIn("general-${System.nanoTime()}@example.com")
    }

    @After
    fun close() = backend.close()

    @Test
    fun timezoneIsSyncedAfterConfirmationAndEntriesOpen() {
        // The default zone is kept here so it can be put back when the test finishes.
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"))
        val opened = mutableListOf<String>()
        compose.setContent {
            GeneralSettingsRoute(
                onBack = {},
                onAccountDeleted = { opened += "deleted" },
                onActionThree = { opened += "notice" },
                onActionFour = { opened += "beauty" },
                onActionSix = { opened += "privacy" },
                model = GeneralSettingsViewModel(repository()),
            )
        }
        // "UTC+08:00" appears while the device zone is GMT+01:00, so the value shown at first is
        // not read from the device.
        awaitUntil { compose.onAllNodesWithText("UTC+08:00").fetchSemanticsNodes().isNotEmpty() }
        // Each entry's tap must call its own callback, in the order the entries are tapped.
        for (entry in listOf("Notifications", "Beauty", "Privacy settings")) compose.onNodeWithText(entry).performClick()
        assertEquals(listOf("notice", "beauty", "privacy"), opened)

        // The device's zone is offered for confirmation; nothing is sent before it.
        compose.onNodeWithText("Time zone").performClick()
        // The dialog shows the device zone under its Java id, GMT+01:00.
        compose.onNodeWithText("GMT+01:00").assertIsDisplayed()
        compose.onNodeWithText("Save").performClick()
        // After Save, the row shows the synced zone written as UTC+01:00.
        awaitUntil { compose.onAllNodesWithText("UTC+01:00").fetchSemanticsNodes().isNotEmpty() }
        TimeZone.setDefault(deviceZone)
    }

    @Test
    fun noticeSwitchIsKeptOnTheServer() {
        // The server starts this new account with message sound on.
        val first = NoticeSettingsViewModel(repository())
        compose.setContent { NoticeSettingsRoute(onBack = {}, viewModel = first) }
        awaitUntil { first.uiState.value.hasLoaded && !first.uiState.value.isLoading && !first.uiState.value.isRefreshing }
        assertTrue(first.uiState.value.messageSound)
        // The first switch is the message sound.
        compose.onAllNodes(isToggleable())[0].performClick()
        // The update is done when no setting is still marked as updating.
        awaitUntil { first.uiState.value.updatingSettings.isEmpty() }
        assertFalse(first.uiState.value.messageSound)

        // A fresh repository has no cache: the value comes back from the server.
        val second = NoticeSettingsViewModel(repository())
        // The second view model runs without a screen, and its load comes from a new repository.
        awaitUntil { second.uiState.value.hasLoaded && !second.uiState.value.isLoading }
        assertFalse(second.uiState.value.messageSound)
        // Call ringtone was never touched and keeps the server's value, true.
        assertTrue(second.uiState.value.callRingtone)
    }

    @Test
    fun failedFirstLoadOffersALabelledRetry() {
        // Without a session the first load is refused; the retry button names itself and loads again.
        runBlocking { backend.sessions.clearSession() }
        val viewModel = NoticeSettingsViewModel(repository())
        compose.setContent { NoticeSettingsRoute(onBack = {}, viewModel = viewModel) }
        awaitUntil { viewModel.uiState.value.loadFailed }
        // Signing in before the retry gives the second load a session.
        backend.signIn("general-retry@example.com")
        // The button is found by the retry string resource, so it must show that string as its
        // text.
        compose.onNodeWithText(compose.activity.getString(R.string.retry)).performClick()
        awaitUntil { viewModel.uiState.value.hasLoaded && !viewModel.uiState.value.isLoading }
        assertFalse(viewModel.uiState.value.loadFailed)
    }

    @Test
    fun refusedSwitchRollsBackAndCacheStaysWithItsSession() {
        val repository = repository()
        val viewModel = NoticeSettingsViewModel(repository)
        val events = mutableListOf<NoticeSettingsEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }
        awaitUntil { viewModel.uiState.value.hasLoaded && !viewModel.uiState.value.isLoading && !viewModel.uiState.value.isRefreshing }
        // A successful load fills the repository's general settings cache.
        assertTrue(repository.cachedGeneralSettings != null)

        // Without a session the server refuses the change: the switch returns to its value.
        runBlocking { backend.sessions.clearSession() }
        // The switch is turned off locally first. When the server refuses, the state goes back to
        // true and UpdateFailed is emitted.
        viewModel.setCallVibration(false)
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(NoticeSettingsEvent.UpdateFailed), events)
        assertTrue(viewModel.uiState.value.callVibration)

        // Another account never sees the cache of the previous one.
        backend.signIn("general-other@example.com")
        // Signing in as another account clears the cache this repository held.
        assertNull(repository.cachedGeneralSettings)
    }

    @Test
    fun chosenLanguageIsSavedAndApplied() {
        // AppCompat hands the per-app language to the system through a live AppCompat screen.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set before create, which an AppCompatActivity needs to start.
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        screen.create().start().resume()
        val localeManager = AndroidAppLocaleManager()
        val viewModel = AppLanguageViewModel(repository(), localeManager)
        compose.setContent { AppLanguageRoute(onBack = {}, model = viewModel) }
        // Choosing a language only stages it. Nothing is applied until the dialog's OK.
        compose.onNodeWithText("Russian").performClick()
        compose.onNodeWithText("Change language?").assertExists()
        compose.onNodeWithText("OK").performClick()
        // The wait ends once saving has stopped and no language is still pending.
        awaitUntil { !viewModel.uiState.value.isSaving && !viewModel.uiState.value.hasPendingLanguage }
        assertNull(viewModel.uiState.value.error)
        assertEquals(AppLanguage.Russian, viewModel.uiState.value.currentLanguage)
        // The locale manager reports Russian as well, so the choice reached the per-app language
        // and not only the view model.
        assertEquals(AppLanguage.Russian, localeManager.appLanguage)
        // The activity is taken down after the check.
        screen.pause().stop().destroy()
    }

    @Test
    fun aboutShowsTheVersionAndTheServerText() {
        compose.setContent { AboutRoute(onBack = {}, model = AboutViewModel(repository())) }
        // "Local server" is text the about screen loads from the test server.
        awaitUntil { compose.onAllNodesWithText("Local server").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Version 1").assertIsDisplayed()
        // "Version 1" and "V1.3.0" are checked as two separate nodes.
        compose.onNodeWithText("V1.3.0").assertIsDisplayed()
    }
}
