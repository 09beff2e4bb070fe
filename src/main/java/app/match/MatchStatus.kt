package app.match

/** The deck's state: Empty when the server has no more recommendations. */
enum class MatchStatus {
    Idle, Empty,
}
