/*
 * Holds the translation settings screen state: two language lists with their selected indices, the
 * text and voice auto-translation toggles, and flags for loading, a failed load and which setting
 * is being updated.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

data class ChatTranslationSettingsUiState(
    val primaryLanguages: List<String> = emptyList(),
    val translationLanguages: List<String> = emptyList(),
    val translationLanguageCodes: List<String> = emptyList(),
    val selectedPrimaryLanguageIndex: Int = 0,
    val selectedTranslationLanguageIndex: Int = 0,
    val automaticTextTranslation: Boolean = false,
    val automaticVoiceTranslation: Boolean = false,
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val updatingSetting: ChatTranslationSetting? = null,
) {
    /**
     * If the index is out of range or the list is empty, this gives an empty name instead of
     * throwing.
     */
    val selectedPrimaryLanguage: String
        get() = primaryLanguages.getOrNull(selectedPrimaryLanguageIndex).orEmpty()

    val selectedTranslationLanguage: String
        get() = translationLanguages.getOrNull(selectedTranslationLanguageIndex).orEmpty()
}
