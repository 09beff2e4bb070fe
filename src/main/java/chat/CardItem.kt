package chat

import app.chat.im.ImTriviaVariant

/**
 * A trivia question as the chat shows it: its id, the question text, the answer options and the
 * language variants it was chosen from.
 */
data class CardItem(
    val msgId: String,
    val script: String,
    val options: List<String>,
    val locales: List<ImTriviaVariant>
)
