/*
 * Renders the settings route in Compose on a Robolectric activity, clicks each hub row by its
 * visible text and records which navigation callback fired, in click order. The customer-service
 * user number is fetched from the backend's account settings after sign-in and put into the config
 * repository that the view model reads, so the chat callback has to receive that same number.
 * Privacy Policy fires no callback: the test checks it through the intent the activity starts.
 */
package com.obdavex.chat.feature.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.config.AgreementLinks
import app.config.AppConfig
import app.config.AppConfigRepository
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.feature.settings.presentation.SettingsRoute
import com.obdavex.chat.feature.settings.presentation.SettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.remote.AccountApi

/** Every entry of the settings hub opens its screen; customer service opens the chat with the server's service account. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SettingsHubTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit makes a new instance for each test, so each test gets its own backend, and the After
     * method closes it.
     */
    private val backend = TestBackend(ApplicationProvider.getApplicationContext())

    @After
    fun close() = backend.close()

    @Test
    fun eachEntryOpensItsScreen() {
        backend.signIn("hub@example.com")
        // If the settings reply has no map, the !! fails the test with a NullPointerException
        // before anything is rendered.
        val serviceUser = runBlocking { backend.retrofit.create(AccountApi::class.java).fetchSettings() }.map!!.customerServiceUserNum
        val config = AppConfigRepository().apply { setConfig(AppConfig(customerServiceUserNum = serviceUser)) }
        val viewModel = SettingsViewModel(config, AgreementLinks(EnvironmentConfig.instance, AndroidAppLocaleManager()))
        val opened = mutableListOf<String>()
        compose.setContent {
            SettingsRoute(
                onBack = { opened += "back" },
                onAccountClick = { opened += "account" },
                onGeneralSettingsClick = { opened += "general" },
                onLanguageClick = { opened += "language" },
                onTranslationSettingsClick = { opened += "translation" },
                onContactServiceClick = { userId -> opened += "chat:$userId" },
                onAboutClick = { opened += "about" },
                viewModel = viewModel,
            )
        }
        // Row labels and callback names differ (Theme opens general, Notifications opens
        // translation, Terms of service opens about), so the expected list below pairs with this
        // list by position.
        for (row in listOf("Account", "Theme", "Language", "Notifications", "Customer service", "Terms of service")) {
            compose.onNodeWithText(row).performClick()
        }
        // Back is never clicked, so "back" must not appear in the list.
        assertEquals(listOf("account", "general", "language", "translation", "chat:$serviceUser", "about"), opened)

        compose.onNodeWithText("Privacy Policy").performClick()
        // nextStartedActivity takes the intent off the shadow activity's queue of started intents;
        // the !! fails the test if that intent names no component.
        assertEquals(LegalDocumentActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component!!.className)
    }
}
