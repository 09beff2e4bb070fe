/*
 * Turns ChatTranslationSettings into a loaded UI state: not loading, not failed, with no setting
 * pending. The first function only delegates to the second.
 */
@file:JvmName("ChatTranslationSettingsMapperKt")

package com.obdavex.chat.feature.message.chat.presentation.translation

import chat.ChatTranslationSettings

// The Kotlin form of ChatTranslationSettingsMapperKt.java: a loaded state, nothing pending.
fun ChatTranslationSettings.toChatTranslationSettings(): ChatTranslationSettingsUiState =
    buildChatTranslationSettings()

/**
 * Arguments are passed by position, so their order must match the UI state constructor; swapping
 * two lists or two indices of the same type would still compile.
 */
fun ChatTranslationSettings.buildChatTranslationSettings(): ChatTranslationSettingsUiState =
    ChatTranslationSettingsUiState(
        primaryLanguages,
        translationLanguages,
        translationLanguageCodes,
        selectedPrimaryLanguageIndex,
        selectedTranslationLanguageIndex,
        automaticTextTranslation,
        automaticVoiceTranslation,
        isLoading = false,
        loadFailed = false,
        updatingSetting = null,
    )
