/*
 * Generation outcome: either VipRequired, or Completed with text and a message that may be null.
 */
package chat

sealed interface TextGenerationResult {
    data object VipRequired : TextGenerationResult

    data class Completed(
        val text: String,
        val message: String?
    ) : TextGenerationResult
}
