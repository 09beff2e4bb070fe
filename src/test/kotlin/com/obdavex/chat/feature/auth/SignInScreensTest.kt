/*
 * Drives the sign-in screens in Compose, with the rig behind them. The first test swaps the
 * identifier route for the code route inside one composition once a request id arrives, then
 * records which navigation callback fires. The second test presses the login entry's WeChat and
 * phone buttons. The server answers on real threads, so waits go through awaitScreen, which idles
 * Compose on every poll.
 */
package com.obdavex.chat.feature.auth

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import app.config.AgreementLinks
import app.locale.LocaleManager
import com.obdavex.chat.R
import com.obdavex.chat.core.localization.AppLanguage
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.awaitMain
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.obdavex.chat.core.navigation.LocalNavigationResultBus
import com.obdavex.chat.core.navigation.NavigationResultBus
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.presentation.code.VerifyCodeRoute
import com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelFactory
import com.obdavex.chat.feature.auth.presentation.login.LoginEntryRoute
import com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModelFactory
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierRoute
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in through the screens: login by email, and the other ways on the login entry. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SignInScreensTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Lazy, because compose.activity is only available once the rule has started the activity,
     * which happens after construction.
     */
    private val rig by lazy { AuthRig(compose.activity.applicationContext) }

    /**
     * Closing touches the lazy rig, so one is built even in a test that never used it.
     */
    @After
    fun close() = rig.close()

    /** The server answers in real time, so the screens are idled between real waits. */
    private fun awaitScreen(done: () -> Boolean) {
        // Each poll idles Compose first, so recompositions caused by the server's answer are
        // applied before done is checked.
        awaitMain("screen") { compose.waitForIdle(); done().takeIf { it } }
    }

    @Test
    fun emailAndServerCodeOpenRegistration() {
        val email = "screens.job@example.com"
        val identifierModel = LoginIdentifierViewModelFactory.newInstance(rig.appConfig, rig.repository, rig.requestStore)
        // Compose state, so setting it switches the composition to the code route.
        var requestId by mutableStateOf<String?>(null)
        // A plain variable, read only by the test after a callback sets it.
        var opened = ""
        val codeModel = VerifyCodeViewModelFactory.newInstance(rig.repository, rig.requestStore)
        compose.setContent {
            CompositionLocalProvider(LocalNavigationResultBus provides NavigationResultBus()) {
                val id = requestId
                if (id == null) {
                    // The third callback receives the request id of the sent code and opens the
                    // code route.
                    LoginIdentifierRoute(LoginType.Email, {}, { requestId = it }, {}, {}, {}, identifierModel)
                } else {
                    // The third and fourth callbacks record whether the code led to the main
                    // screen or to registration.
                    VerifyCodeRoute(id, {}, { opened = "main" }, { opened = "registration" }, {}, {}, codeModel)
                }
            }
        }
        compose.onNodeWithTag("login_identifier").performTextInput(email)
        compose.onNodeWithTag("login_continue").performClick()
        // requestId is set only after the server has answered the code request.
        awaitScreen { requestId != null }

        // onNode needs exactly one node with a set-text action, here the code field; none or
        // several fail the test.
        compose.onNode(hasSetTextAction()).performTextInput(rig.server.sentCode(email))
        awaitScreen { opened.isNotEmpty() }
        assertEquals("registration", opened)
    }

    @Test
    fun otherWaysAnswerAsTheirStandInsAllow() {
        // A fixed English locale for the agreement links; setting a language does nothing.
        val locale = object : LocaleManager {
            override val appLanguage = AppLanguage.English
            override val languageTag = "en"
            override fun setAppLanguage(language: AppLanguage) = Unit
        }
        val model = LoginEntryViewModelFactory.newInstance(rig.appConfig, AgreementLinks(NetworkModule.provideEnvironmentConfig(), locale), rig.repository)
        var picked: LoginType? = null
        compose.setContent {
            CompositionLocalProvider(LocalNavigationResultBus provides NavigationResultBus()) {
                LoginEntryRoute({ picked = it }, {}, {}, {}, model)
            }
        }
        // Buttons are pressed only after the rig's config has been loaded into the state.
        awaitScreen { model.uiState.value.isConfigLoaded }

        // WeChat asks for the agreement first, then answers that WeChat is not installed here.
        compose.onNodeWithTag("login_wechat_entry").performClick()
        // Accepts the agreement through the third-party button in the prompt; the WeChat attempt
        // runs after that.
        compose.onNodeWithText(compose.activity.getString(R.string.thirdPartyButtonLabel)).performClick()
        // The result shows as a toast, read through Robolectric's shadow.
        awaitScreen { ShadowToast.getTextOfLatestToast() == compose.activity.getString(R.string.weChatNotInstalledMessage) }
        // After the failed launch, the launching flag is back to false.
        assertFalse(model.uiState.value.isThirdPartyLaunching)

        // One-click login is not available, so the phone button opens the plain phone entry.
        compose.onNodeWithTag("login_phone_entry").performClick()
        // The first callback receives the picked login type.
        awaitScreen { picked == LoginType.Phone }
    }
}
