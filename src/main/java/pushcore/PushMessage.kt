package pushcore

/**
 * A push as the app reads it: the message id, the shown title and text, and the raw payload that
 * names its target.
 */
data class PushMessage(
    val id: String,
    val title: String,
    val content: String,
    val payload: String,
)
