package chat

/**
 * State of the translation display.
 */
sealed interface TranslationState {
    /** No translation needed. */
    data object NotNeeded : TranslationState

    /** VIP locked. */
    data object VipRequired : TranslationState

    /** Translation succeeded. */
    data class Translated(val text: String, val language: String) : TranslationState
}
