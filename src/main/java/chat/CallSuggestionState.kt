package chat

/**
 * State of the call suggestion area.
 */
sealed interface CallSuggestionState {
    /** VIP locked. */
    data object VipRequired : CallSuggestionState

    /** Suggestions are available. */
    data class Available(val value: ChatLoveAssistantSuggestions) : CallSuggestionState
}
