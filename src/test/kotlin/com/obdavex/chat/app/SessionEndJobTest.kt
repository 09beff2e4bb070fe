package com.obdavex.chat.app

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.AppConfigRepository
import com.obdavex.chat.app.navigation.AppNavigator
import com.obdavex.chat.app.navigation.AppRoute
import com.obdavex.chat.app.push.PushMessageCoordinator
import com.obdavex.chat.app.push.PushProtocolParser
import com.obdavex.chat.core.datastore.DefaultAppPreferences
import com.obdavex.chat.core.datastore.migration.DCloudUniAppStorageReader
import com.obdavex.chat.core.datastore.migration.UniAppStorageMigration
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.session.AndroidKeystoreTokenCipher
import com.obdavex.chat.feature.message.call.presentation.CallToastViewModel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 6: a signed-in session that ends (Authenticated to Guest) clears the user's fields of the app
 * config, and the app's collector returns the navigator to the start (login). The view model is built the way
 * its committed factory builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SessionEndJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun endingTheSessionClearsTheConfigAndReturnsToTheStart() = runBlocking {
        val network = TestNetwork(context)
        network.signIn("leaving@example.com")
        val config = AppConfigRepository().apply { setConfig(AppConfig(showGoogle = true, userNum = "1001", nickname = "Ann")) }
        val store = PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile("session_end") })
        val preferences = DefaultAppPreferences(
            store,
            UniAppStorageMigration(store, AndroidKeystoreTokenCipher(), DCloudUniAppStorageReader(context)),
        )
        val model = KuaguoAppViewModel_Factory.newInstance(
            network.sessions, config, preferences, null, CallToastViewModel(), PushMessageCoordinator(PushProtocolParser()),
        )
        val navigator = AppNavigator(NavBackStack<NavKey>(AppRoute.MainShell, AppRoute.Settings))
        shadowOf(Looper.getMainLooper()).idle()

        network.sessions.clearSession()
        shadowOf(Looper.getMainLooper()).idle()
        NavigationEventCollector(navigator, model, context, context.resources).emit(withTimeout(5_000) { model.actions.first() })

        assertEquals(AppConfig(showGoogle = true), config.config.value)
        assertEquals(listOf<NavKey>(AppRoute.LoginEntry), navigator.backStack.toList())
        network.process.cancelAndJoin()
    }
}
