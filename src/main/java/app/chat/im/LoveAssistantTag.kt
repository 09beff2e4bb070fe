/*
 * Tag carried by ImMessage; shouldShowExplanation defaults to null, so "unset" stays distinct from
 * false.
 */
package app.chat.im

data class LoveAssistantTag(
    val shouldGenerateReplies: Boolean = false,
    val shouldShowExplanation: Boolean? = null,
    val isNoise: Boolean = false,
    val sourceLanguage: String = "",
    val recognizedText: String = "",
    val explanationCache: Map<String, String> = emptyMap(),
)
