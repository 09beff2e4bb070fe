package com.obdavex.chat.feature.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.settings.data.SettingsRepository
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsState
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationDialog
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationReason
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationState
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationValidationError
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.remote.AccountApi

/** Jobs 2 and 3: the account as the server has it and logout; deactivation with its reasons. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AccountSettingsTest {
    private val backend = TestBackend(ApplicationProvider.getApplicationContext())
    private val repository = SettingsRepository(backend.retrofit.create(AccountApi::class.java), backend.executor, backend.sessions)

    @After
    fun close() = backend.close()

    @Test
    fun accountShowsTheBoundEmailAndLogoutEndsTheSession() {
        backend.signIn("account@example.com")
        val viewModel = AccountSettingsViewModel(repository)
        val events = mutableListOf<AccountSettingsState>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.eventFlow.collect { events += it } }

        viewModel.loadAccount()
        awaitUntil { viewModel.uiState.value.account != null }
        assertEquals("account@example.com", viewModel.uiState.value.account!!.email)
        assertEquals("", viewModel.uiState.value.account!!.mobile)

        viewModel.logout()
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(AccountSettingsState.LoggedOut), events)
        assertEquals(SessionState.Guest, backend.sessions.state.value)
        assertNull(repository.cachedAccount)
    }

    @Test
    fun deactivationAsksForAReasonConfirmsAndEndsTheSession() {
        backend.signIn("deactivate@example.com")
        val viewModel = AccountDeactivationViewModel(repository)
        val events = mutableListOf<AccountDeactivationState>()
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { events += it } }

        viewModel.submit()
        assertEquals(AccountDeactivationValidationError.ReasonRequired, viewModel.uiState.value.validationError)
        viewModel.selectReason(AccountDeactivationReason.Other)
        viewModel.updateDetail("bored")
        viewModel.submit()
        assertEquals(AccountDeactivationValidationError.DetailTooShort, viewModel.uiState.value.validationError)
        viewModel.updateDetail("found someone")
        viewModel.submit()
        assertEquals(AccountDeactivationDialog.Confirmation, viewModel.uiState.value.dialog)

        viewModel.confirmDeactivation("Other")
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(AccountDeactivationState.Completed), events)
        assertEquals(SessionState.Guest, backend.sessions.state.value)
        // Signed in again, the account is deactivated: the server only lets it restore or appeal.
        backend.signIn("deactivate@example.com")
        val reload = runBlocking { repository.loadAccount() }
        assertTrue(reload is ApiResult.Failure && (reload.error as ApiError.Failure).code == 100103)
    }
}
