/*
 * Pairs a match status and two prompt strings with recommended profiles.
 */
package app.match

data class MatchRecommendation(
    val status: MatchStatus,
    val primaryPrompt: String,
    val secondaryPrompt: String,
    val profiles: List<MatchProfile>
)
