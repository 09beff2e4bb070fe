package app.match

/** Reads the server's recommStatus: 2 means no more recommendations. */
object TimestampMapper {
    fun toMatchStatus(recommStatus: Int): MatchStatus = if (recommStatus == 2) MatchStatus.Empty else MatchStatus.Idle
}
