/*
 * Drives the sign-in view models end to end against the rig's local server: identifier entry, code
 * entry, the captcha and the restricted-account flow. Each test builds view models from the rig's
 * shared repository and request store. It collects their one-shot effects into lists with
 * rig.collect and uses awaitMain to wait until a state or an effect index appears. Effects pile up
 * in one list per model, so the helpers remember the list size or read a fixed index; that way
 * each wait sees only the effect of its own request. Codes are read from the server, so the real
 * sending path runs.
 */
package com.obdavex.chat.feature.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AccountStatus
import app.auth.VerificationIdentifier
import captcha.CaptchaMessageParser
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitMain
import com.obdavex.chat.core.network.post
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.VerifyMethod
import com.obdavex.chat.feature.auth.presentation.area.AreaCodeViewModelFactory
import com.obdavex.chat.feature.auth.presentation.code.AuthNavigation
import com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModel
import com.obdavex.chat.feature.auth.presentation.code.VerifyCodeViewModelFactory
import com.obdavex.chat.feature.auth.presentation.login.LoginEntryEffect
import com.obdavex.chat.feature.auth.presentation.login.LoginError
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModel
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierViewModelFactory
import com.obdavex.chat.feature.auth.presentation.login.LoginInputError
import com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountEvent
import com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModelFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in by phone with the server's code, captcha on an email request, restricted account. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SignInJobsTest {
    /**
     * A fresh rig for each test instance; close after each test releases it.
     */
    private val rig = AuthRig(ApplicationProvider.getApplicationContext())

    @After
    fun close() = rig.close()

    private fun identifierModel(): LoginIdentifierViewModel =
        LoginIdentifierViewModelFactory.newInstance(rig.appConfig, rig.repository, rig.requestStore).also {
            // Waits until the config has been applied, seen as the country code turning to +86,
            // before the model is handed out.
            awaitMain<String>("config applied") { it.uiState.value.countryCode.takeIf { code -> code == "+86" } }
        }

    private fun verifyModel(): VerifyCodeViewModel = VerifyCodeViewModelFactory.newInstance(rig.repository, rig.requestStore)

    /** Enters the code the server sent, after one wrong code; gives the navigation that follows. */
    private fun enterCode(requestId: String, sentTo: String, wrongFirst: Boolean = false): AuthNavigation {
        val model = verifyModel()
        val events = rig.collect(model.events)
        model.loadRequest(requestId)
        // The server keeps the code sent to each destination. sentTo must match the server's own
        // formatting of that destination.
        val code = rig.server.sentCode(sentTo)
        if (wrongFirst) {
            // Adds one and wraps at 10000, so the wrong code always differs and stays four digits:
            // 0042 becomes 0043, and 9999 becomes 0000.
            val wrong = "%04d".format((code.toInt() + 1) % 10_000)
            model.onCodeInput(wrong)
            assertEquals("wrong or expired verification code", awaitMain("error") { model.state.value.errorMessage })
            // Deletes the last digit, as a user would, before the right code is typed.
            model.onCodeInput(wrong.dropLast(1))
        }
        model.onCodeInput(code)
        // The first navigation effect is the outcome; for an account that has not registered, it
        // is OpenRegistration.
        return awaitMain("signed in") { events.firstOrNull() }
    }

    private fun emailRequest(model: LoginIdentifierViewModel, events: List<LoginEntryEffect>, email: String): LoginEntryEffect {
        // The index of the effect this call will add, so that effects already in the same list are
        // not taken as its answer.
        val before = events.size
        model.selectLoginType(LoginType.Email)
        model.onIdentifierChanged(email)
        model.submitIdentifier()
        return awaitMain("code requested") { events.getOrNull(before) }
    }

    @Test
    fun phoneLoginWithAreaCodeAndServerCode() {
        val areaCodes = AreaCodeViewModelFactory.newInstance(rig.repository)
        // The area code list loads asynchronously; a query made before it fills would match
        // nothing.
        awaitMain("area codes") { areaCodes.uiState.value.items.takeIf { it.isNotEmpty() } }
        areaCodes.updateQuery("+44")
        // single fails the test unless the query +44 leaves exactly one entry.
        val picked = areaCodes.uiState.value.filteredItems.single()
        assertEquals("United Kingdom", picked.name)

        val model = identifierModel()
        val events = rig.collect(model.events)
        model.updateCountryCode(picked.codeText())
        // An empty number is refused before anything is sent.
        model.onIdentifierChanged("")
        model.submitIdentifier()
        // Checked synchronously: validation refuses the input without waiting for the server.
        assertEquals(LoginInputError.InvalidPhone, model.uiState.value.inputError)

        model.onIdentifierChanged("7700 900123")
        model.submitIdentifier()
        // The server offers several ways abroad: the picker opens with the first chosen.
        awaitMain("methods") { model.uiState.value.takeIf { it.isMethodPickerVisible } }
        assertEquals(VerifyMethod.Sms, model.uiState.value.selectedMethod)
        model.confirmVerificationMethod()
        // The cast fails the test if the first effect is of any other kind.
        val opened = awaitMain("code page") { events.firstOrNull() } as LoginEntryEffect.OpenVerificationCode

        // The server keys the code by the area code, a space, and the digits without the typed
        // space.
        assertEquals(AuthNavigation.OpenRegistration, enterCode(opened.requestId, "+44 7700900123", wrongFirst = true))
        assertTrue(rig.sessions.state.value is SessionState.Authenticated)
    }

    @Test
    fun emailLoginThenCaptchaWhenTheServerAsks() {
        val model = identifierModel()
        val events = rig.collect(model.events)
        val email = "captcha.job@example.com"
        // Three codes in a row go out; the fourth asks for the captcha first.
        repeat(3) { assertTrue(emailRequest(model, events, email) is LoginEntryEffect.OpenVerificationCode) }
        val captcha = emailRequest(model, events, email) as LoginEntryEffect.OpenCaptcha

        // The captcha page hands its token to the bridge as {"data": token}.
        val page = rig.client.newCall(Request.Builder().url(rig.server.origin() + "/captcha.html").build()).execute().body.string()
        // Takes the token between the single quotes after "data:" in the page source; !! fails the
        // test if the page does not have it.
        val token = Regex("data:'([^']+)'").find(page)!!.groupValues[1]
        // Wraps the token in the JSON shape the bridge parses, giving the same object the page's
        // message would.
        model.submitCaptcha(captcha.requestId, CaptchaMessageParser.parse("""{"data":"$token"}""")!!)
        // Effects 0 to 3 are the three code pages and the captcha, so the answer to the captcha is
        // at index 4.
        val opened = awaitMain("code after captcha") { events.getOrNull(4) } as LoginEntryEffect.OpenVerificationCode
        // The code request made after the captcha keeps the captcha's request id.
        assertEquals(captcha.requestId, opened.requestId)

        assertEquals(AuthNavigation.OpenRegistration, enterCode(opened.requestId, email))
    }

    @Test
    fun refusedIdentifiersShowTheirErrors() {
        val model = identifierModel()
        model.selectLoginType(LoginType.Email)
        model.onIdentifierChanged("not-an-email")
        model.submitIdentifier()
        assertEquals(LoginInputError.InvalidEmail, model.uiState.value.inputError)
        // A code request the server refuses shows its text.
        runBlocking {
            // Calls the repository directly to get the server's refusal text for a two-digit phone
            // number.
            val refused = rig.repository.sendCode(VerificationIdentifier.Phone("+1", "12"), VerifyMethod.Sms, null)
            assertEquals("invalid phone number or email", ((refused as ApiResult.Failure).error as com.obdavex.chat.core.network.ApiError.Failure).message)
        }
        model.selectLoginType(LoginType.Phone)
        // The country code is given without the plus sign here.
        model.updateCountryCode("1")
        model.onIdentifierChanged("12")
        model.submitIdentifier()
        awaitMain("methods") { model.uiState.value.takeIf { it.isMethodPickerVisible } }
        model.confirmVerificationMethod()
        // The same refusal shows up as submitError after the method is confirmed, not as an input
        // error.
        assertEquals(LoginError.Api("invalid phone number or email"), awaitMain("error") { model.uiState.value.submitError })
    }

    @Test
    fun restrictedAccountSeesReasonAppealsAndRestores() {
        val email = "restricted.job@example.com"
        val model = identifierModel()
        val events = rig.collect(model.events)
        val first = emailRequest(model, events, email) as LoginEntryEffect.OpenVerificationCode
        // Signs in once so that the account exists and a session token is stored.
        enterCode(first.requestId, email)
        // The account is deactivated in settings.
        val token = runBlocking { rig.sessions.token() }!!
        // Deactivates the account directly on the server with the session token.
        rig.server.post("user/info/accountNumber/logoff", token, "logoffReason" to "test")

        val restricted = emailRequest(model, events, email) as LoginEntryEffect.OpenRestrictedAccount
        // The customer-service number in the status matches the one set in the rig's app config.
        assertEquals(AccountStatus(100, "This account was deactivated", canRestore = true, canAppeal = true, customerServiceUserNum = "100000"), restricted.status)

        val account = RestrictedAccountViewModelFactory.newInstance(rig.repository, rig.sessions)
        val accountEvents = rig.collect(account.eventFlow)
        account.updateStatus(restricted.status)
        assertEquals("This account was deactivated", account.state.value.message)
        account.openAppeal()
        // The appeal opens for the customer-service account and is the first event in this list.
        assertEquals(RestrictedAccountEvent.OpenAppeal("100000"), awaitMain("appeal") { accountEvents.firstOrNull() })

        // Restoring takes two steps: requestRestore shows a confirmation, and confirmRestore sends
        // the request.
        account.requestRestore()
        assertTrue(account.state.value.isRestoreConfirmationVisible)
        account.confirmRestore()
        awaitMain("restored") { account.state.value.takeIf { it.isRestoreSuccessVisible } }
        assertNull(account.state.value.restoreErrorMessage)
        account.finishRestore()
        // Index 1, because OpenAppeal is at index 0 in the same list.
        assertEquals(RestrictedAccountEvent.ReturnToLogin, awaitMain("back to login") { accountEvents.getOrNull(1) })
        // Finishing the restore leaves the session as a guest, so the user signs in again.
        assertEquals(SessionState.Guest, rig.sessions.state.value)

        // Restored: the next sign-in is an ordinary one.
        val again = emailRequest(model, events, email) as LoginEntryEffect.OpenVerificationCode
        assertEquals(AuthNavigation.OpenRegistration, enterCode(again.requestId, email))
    }
}
