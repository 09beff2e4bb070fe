package com.obdavex.chat.feature.me

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.me.remote.RealNameAuthApi
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.me.data.IdentityVerificationRepositoryFactory
import com.obdavex.chat.feature.me.data.liveness.TelroniaLivenessClient
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityContent
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationEvent
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationStep
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationViewModelFactory
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 7, identity verification: the form comes from the server, and starting liveness (as the route
 * starts it, with the view model's scene type) reaches the SDK, whose "library failed to load" answer
 * the view model hands to the screen as its message, as it does the server's refusal of a document
 * number. The hub and avatar verification are in
 * VerificationScreenTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VerificationJobTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val net = TestNetwork(context)
    private val collectors = CoroutineScope(Dispatchers.Main.immediate)
    private val sdkFailure = "so库加载失败"

    @After
    fun close() {
        collectors.cancel()
        net.process.cancel()
    }

    private inline fun <reified T> api(): T = net.retrofit.create(T::class.java)

    @Test
    fun identityFormComesFromTheServerAndLivenessShowsTheSdksFailure() = runBlocking<Unit> {
        net.signIn("verify-job@example.com")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The saved country and document lead to the mainland step, whose liveness fails.
        val identity = IdentityVerificationViewModelFactory.newInstance(IdentityVerificationRepositoryFactory.newInstance(api<RealNameAuthApi>(), net.executor))
        val identityEvents = CopyOnWriteArrayList<IdentityVerificationEvent>()
        collectors.launch { identity.events.collect { identityEvents += it } }
        identity.reloadIfPending()
        awaitUntil { identity.uiState.value.content == IdentityContent.Form }
        assertEquals(listOf("PASSPORT", "ID_CARD"), identity.uiState.value.overseasIdTypes.map { it.value })
        identity.selectCountry("CN", "China")
        identity.proceed()
        awaitUntil { identity.uiState.value.step == IdentityVerificationStep.MainlandInformation && !identity.uiState.value.isWorking }
        identity.setRealName("Ann Lee")
        identity.setFullName("AB1234567")
        identity.proceed()
        awaitUntil { identityEvents.isNotEmpty() }
        val started = identityEvents.removeAt(0) as IdentityVerificationEvent.MainlandStarted
        identity.handleDetectorResult(TelroniaLivenessClient.startLivenessWithLocale(activity, started.requestCode, Locale.US)!!)
        awaitUntil { identityEvents.isNotEmpty() }
        assertEquals(IdentityVerificationEvent.MessageShown(sdkFailure), identityEvents.single())
        assertFalse(identity.uiState.value.isWorking)

        // The server refuses a document number it can't read; the view model shows its text.
        identity.setFullName("1")
        identity.requestMainlandToken("init")
        awaitUntil { identityEvents.size == 2 }
        assertEquals(IdentityVerificationEvent.MessageShown("the name or document number is not valid"), identityEvents.last())
    }
}
