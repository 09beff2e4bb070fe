package app.chat.im

/** One language variant of a trivia question; selectedIndex is the chosen option. */
data class ImTriviaVariant(
    val locale: String,
    val questionText: String,
    val optionList: List<String>,
    val selectedIndex: Int,
    val askIdentifier: String,
)
