/*
 * Generation state: either VipRequired, or Completed holding only the generated text.
 */
package chat

sealed interface TextGenerationState {
    data object VipRequired : TextGenerationState

    data class Completed(
        val text: String
    ) : TextGenerationState
}
