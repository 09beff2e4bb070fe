package com.obdavex.chat.feature.me

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.me.remote.RealNameAuthApi
import com.obdavex.chat.R
import com.obdavex.chat.core.navigation.LocalNavigationResultBus
import com.obdavex.chat.core.navigation.NavigationResultBus
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.feature.me.data.IdentityVerificationRepositoryFactory
import com.obdavex.chat.feature.me.data.liveness.LivenessResult
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityContent
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationRoute
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationStep
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelFactory
import country.CountrySelected
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import registration.model.RegistrationCountry

/**
 * Identity verification on its screen: the form comes from the server, Next leads from the
 * document step to the mainland step and on to liveness, whose SDK answers "library failed to
 * load"; the screen shows that text, as it does the server's refusal of a document number. After a
 * refused liveness result, Retry's form goes on again. The hub and avatar verification are in
 * VerificationScreenTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VerificationJobTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val net = TestNetwork(context)

    @After
    fun close() = net.process.cancel()

    /** Does action, then moves the clock a frame at a time until text shows (so a snackbar is still up when looked for) and until it has gone. */
    private fun showsAfter(text: String, action: () -> Unit) {
        compose.mainClock.autoAdvance = false
        action()
        awaitUntil {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
        compose.mainClock.autoAdvance = true
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun identityFormComesFromTheServerAndNextLeadsToLivenessWhichShowsTheSdksFailure() {
        runBlocking { net.signIn("verify-job@example.com") }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val identity = IdentityVerificationViewModelFactory.newInstance(
            IdentityVerificationRepositoryFactory.newInstance(net.retrofit.create(RealNameAuthApi::class.java), net.executor),
        )
        // The country picker answers China on the navigation result bus.
        val results = NavigationResultBus()
        compose.setContent {
            CompositionLocalProvider(LocalNavigationResultBus provides results) {
                AppPermissionHost {
                    IdentityVerificationRoute({ results.emitResult(CountrySelected(RegistrationCountry("CN", "China"))) }, {}, model = identity)
                }
            }
        }
        awaitUntil { compose.waitForIdle(); identity.uiState.value.content == IdentityContent.Form }
        assertEquals(listOf("PASSPORT", "ID_CARD"), identity.uiState.value.overseasIdTypes.map { it.value })

        // The country's box is the first beside the row titles.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(context.getString(R.string.country_or_region))))[0].performClick()
        compose.onNodeWithText(context.getString(R.string.next_step)).performScrollTo().performClick()
        awaitUntil { compose.waitForIdle(); identity.uiState.value.step == IdentityVerificationStep.MainlandInformation && !identity.uiState.value.isWorking }
        compose.onNodeWithText(context.getString(R.string.please_enter_your_real_name_hint)).performTextInput("Ann Lee")
        compose.onNodeWithText(context.getString(R.string.please_enter_your_identity_card_number)).performTextInput("AB1234567")
        compose.onNodeWithText(context.getString(R.string.next_step)).performScrollTo()
        showsAfter("so库加载失败") { compose.onNodeWithText(context.getString(R.string.next_step)).performClick() }

        // The server refuses a document number it can't read (asked once liveness has passed); the screen shows its text.
        compose.onNodeWithText("AB1234567").performTextReplacement("1")
        showsAfter("the name or document number is not valid") { identity.requestMainlandToken("init") }

        // The server refuses a liveness result; Retry goes back to the form, whose Next works again.
        val retry = IdentityVerificationViewModelFactory.newInstance(
            IdentityVerificationRepositoryFactory.newInstance(net.retrofit.create(RealNameAuthApi::class.java), net.executor),
        )
        retry.reloadInfo()
        awaitUntil { retry.uiState.value.content == IdentityContent.Form }
        retry.setRealName("Ann Lee")
        retry.setFullName("AB1234567")
        retry.requestMainlandToken("init")
        awaitUntil { retry.uiState.value.step == IdentityVerificationStep.FaceVerification }
        retry.handleTokenDetectorResult("stale", LivenessResult.Success("face"))
        awaitUntil { retry.uiState.value.content is IdentityContent.Failure }
        retry.resetAfterError()
        retry.proceed()
        awaitUntil { retry.uiState.value.step == IdentityVerificationStep.MainlandInformation }
    }
}
