/*
 * Bundles language lists, the chosen indexes and the auto-translation flags into one immutable
 * settings value.
 */
package chat

/**
 * Both selected indexes are plain Ints with no bounds check here.
 */
data class ChatTranslationSettings(
    val primaryLanguages: List<String>,
    val translationLanguages: List<String>,
    val translationLanguageCodes: List<String>,
    val selectedPrimaryLanguageIndex: Int,
    val selectedTranslationLanguageIndex: Int,
    val automaticTextTranslation: Boolean,
    val automaticVoiceTranslation: Boolean
)
