package chat

/**
 * Structured result of an assistant computation.
 */
data class ChatLoveAssistantSuggestions(
    val stage: String,
    val temperature: String,
    val nextStep: String,
    val strategy: String,
    val candidates: List<ChatLoveAssistantCandidate>,
    val runId: String,
    val anchorMessageId: String,
    val anchorGroupHash: String?,
    /** Call-timing advice line; empty when none. */
    val callTiming: String = "",
    /** Call advice, or `null` when none. */
    val callSuggestion: ChatLoveAssistantCallSuggestion? = null,
)
