package com.obdavex.chat.feature.message.chat

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import app.chat.remote.ChatMessageTranslationRequestDto
import app.config.AppConfigRepository
import chat.TranslationState
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.awaitMain
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 3: the translation settings change the translation language and automatic text translation
 * on the server, and a received message then shows its translation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TranslationSettingsJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settingsChangeAndAMessageShowsItsTranslation() = runBlocking {
        val pair = ChatTestPair(context, "translate").open()
        val (bob, alice, repository) = Triple(pair.bob, pair.alice, pair.repository)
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

        // A message from Bob is translated into the chosen language and kept on the message.
        pair.bobDevice.messages.sendMessage(MessageContent.Text("good morning"), ChatTarget.C2cTarget(alice))
        val messages = repository.observeMessages(ChatTarget.C2cTarget(bob), 20)
        val received = withTimeout(10_000) { messages.first { it.isNotEmpty() } }.single()
        val translation = repository.translateMessage(
            ChatMessageTranslationRequestDto(
                otherNum = bob, messageId = received.messageId, msgId = received.serverId.toString(), messageType = "text",
                text = "good morning", content = "good morning", senderId = bob, senderRole = "other",
            ),
        )
        assertEquals(ApiResult.Success(TranslationState.Translated("[zh] good morning", "zh")), translation)
        val shown = translation as ApiResult.Success<TranslationState>
        val text = (shown.data as TranslationState.Translated)
        assertEquals(ApiResult.Success(Unit), repository.saveMessageTranslation(received.messageId, text.text, text.language))
        val translated = withTimeout(10_000) { messages.first { it.single().translation != null } }.single()
        assertEquals("[zh] good morning", translated.translation?.textContent)

        pair.close()
    }
}
