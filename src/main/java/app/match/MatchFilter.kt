/*
 * Holds match search criteria as immutable values with defaults, so callers set only the fields
 * they change.
 */
package app.match

data class MatchFilter(
    val ageBegin: Int = 18,
    val ageEnd: Int = 60,
    val nation: String = "",
    val nationName: String = "",
    val showNation: Boolean = false,
    val education: String = "-1",
    val marriage: String = defaultRequirement,
    val heightBegin: Int? = null,
    val heightEnd: Int? = null,
    val beautyScore: Int = 0,
    val isExclusiveVip: Boolean = false,
) {
    companion object {
        /**
         * Constant, reachable without an instance, that also serves as the marriage default.
         */
        const val defaultRequirement = "no_requirement"
    }
}
