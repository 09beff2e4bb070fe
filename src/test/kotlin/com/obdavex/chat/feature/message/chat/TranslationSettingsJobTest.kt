package com.obdavex.chat.feature.message.chat

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import app.config.AppConfigRepository
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.awaitMain
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The translation settings change the translation language and automatic text translation
 * on the server, and back in the open chat a new text received then shows its translation unasked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TranslationSettingsJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settingsChangeAndAMessageShowsItsTranslation() = runBlocking {
        val pair = ChatTestPair(context, "translate").open()
        val (bob, alice, repository) = Triple(pair.bob, pair.alice, pair.repository)
        // The chat is open; its menu's translation settings come over it (the chat pauses).
        val chat = pair.viewModel
        chat.initialize(bob, null, false)
        chat.onResume()
        awaitMain { chat.uiState.value.profile?.userId == bob }
        chat.onPause()
        val config = AppConfigRepository()
        val model = ChatTranslationSettingsViewModel(repository, config)
        awaitMain { !model.state.value.isLoading }
        assertEquals(listOf("English", "中文", "Русский"), model.state.value.translationLanguages)
        assertEquals(0, model.state.value.selectedTranslationLanguageIndex)

        model.selectTranslationLanguage(1)
        awaitMain { model.state.value.updatingSetting == null }
        model.setAutomaticTextTranslation(true)
        awaitMain { model.state.value.updatingSetting == null }
        val saved = (repository.loadTranslationSettings() as ApiResult.Success).data
        assertEquals(1, saved.selectedTranslationLanguageIndex)
        assertTrue(saved.automaticTextTranslation)

        // Back in the chat, with automatic translation on, a new text from Bob shows with its translation.
        chat.onResume()
        awaitMain { chat.uiState.value.profile?.automaticTextTranslation == true }
        pair.bobDevice.messages.sendMessage(MessageContent.Text("good morning"), ChatTarget.C2cTarget(alice))
        awaitMain { chat.uiState.value.messages.singleOrNull()?.translation?.textContent == "[zh] good morning" }

        pair.close()
    }
}
