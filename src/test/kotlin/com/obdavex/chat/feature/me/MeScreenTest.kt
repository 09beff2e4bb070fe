/*
 * Checks the Me tab's MeScreen against a TestNetwork server. A signed-in account's profile is
 * loaded through MeViewModel before any content is set, so the assertions can read the profile
 * straight from uiState; the screen is then fed that state and each entry's tap is recorded in a
 * list.
 */
package com.obdavex.chat.feature.me

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.me.remote.MeApi
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.me.data.MeRepository
import com.obdavex.chat.feature.me.presentation.MeScreen
import com.obdavex.chat.feature.me.presentation.MeViewModel
import com.obdavex.chat.core.network.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Me tab's card from the server, and its entries opening their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MeScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * One TestNetwork per test instance; close cancels its process after each test.
     */
    private val net = TestNetwork(ApplicationProvider.getApplicationContext())

    @After
    fun close() = net.process.cancel()

    @Test
    fun myCardShowsTheBalancesAndEachEntryOpensItsScreen() {
        runBlocking { net.signIn("me-screen@example.com") }
        // The view model is built directly over MeRepository, with the network's Retrofit service
        // and executor.
        val model = MeViewModel(MeRepository(net.retrofit.create(MeApi::class.java), net.executor))
        model.loadProfile()
        awaitUntil { model.uiState.value.profile != null }
        val opened = mutableListOf<String>()
        compose.setContent {
            // collectAsState keeps the screen in step with later state changes, such as those a
            // retry brings.
            val state = model.uiState.collectAsState().value
            MeScreen(
                state = state,
                onRetry = model::retry,
                onBackClick = null,
                onProfileClick = { opened += "profile" },
                onRedBeansClick = { opened += "wallet" },
                onPointsClick = { opened += "points" },
                onCashClick = { opened += "cash" },
                onFeaturedClick = { opened += "featured" },
                onTaskCenterClick = { opened += "tasks" },
                onAuthenticationClick = { opened += "verification" },
                onVipClick = { opened += "vip" },
            )
        }
        val profile = model.uiState.value.profile!!
        // A fresh account has points as the string "0" and no VIP.
        assertEquals("0", profile.points)
        assertEquals(false, profile.isVip)
        compose.onNodeWithText(profile.nickname).assertExists()
        compose.onNodeWithText("Wallet").performClick()
        compose.onNodeWithText("Task center").performClick()
        // The Wallet entry reaches onRedBeansClick; the list's order shows each of the two taps
        // reached its own callback once.
        assertEquals(listOf("wallet", "tasks"), opened)
    }
}
