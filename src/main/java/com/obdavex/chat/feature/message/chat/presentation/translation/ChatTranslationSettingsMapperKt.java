/*
 * Turns a ChatTranslationSettings message into a ChatTranslationSettingsUiState.
 * toChatTranslationSettings only forwards to buildChatTranslationSettings, so both produce the
 * same result.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation;

import chat.ChatTranslationSettings;

public final class ChatTranslationSettingsMapperKt {
    public static final ChatTranslationSettingsUiState toChatTranslationSettings(ChatTranslationSettings $this$buildChatTranslationSettings) {
        return buildChatTranslationSettings($this$buildChatTranslationSettings);
    }

    public static final ChatTranslationSettingsUiState buildChatTranslationSettings(ChatTranslationSettings $this$buildChatTranslationSettings) {
        // Reads seven values from the source in constructor order: the three language lists, the
        // two selected indices, and the text and voice auto-translation switches. The remaining
        // arguments are fixed, so every mapped state starts with those later fields at the same
        // values whatever the source holds.
        return new ChatTranslationSettingsUiState($this$buildChatTranslationSettings.getPrimaryLanguagesList(), $this$buildChatTranslationSettings.getTranslationLanguagesList(), $this$buildChatTranslationSettings.getTranslationLanguageCodesList(), $this$buildChatTranslationSettings.getSelectedPrimaryLanguageIndexValue(), $this$buildChatTranslationSettings.getSelectedTranslationLanguageIndexValue(), $this$buildChatTranslationSettings.isAutomaticTextTranslationEnabled(), $this$buildChatTranslationSettings.isAutomaticVoiceTranslationEnabled(), false, false, null, 768, null);
    }
}
