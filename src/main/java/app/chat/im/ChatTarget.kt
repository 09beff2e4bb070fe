package app.chat.im

/**
 * Sealed, so a when over targets must cover all three kinds.
 */
sealed interface ChatTarget {
    data class C2C(val userId: String) : ChatTarget
    data class Room(val roomId: String) : ChatTarget
    data class Module(val moduleId: String) : ChatTarget
}
