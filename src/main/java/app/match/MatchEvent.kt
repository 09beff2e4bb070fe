/*
 * Sealed set of match outcomes, so a when over MatchEvent covers every case without an else
 * branch.
 */
package app.match

import com.obdavex.chat.feature.match.model.MatchLoveChatRequirement

sealed interface MatchEvent {
    data class RefreshRecommendations(
        val message: String?
    ) : MatchEvent
    data class Required(
        val requirement: MatchLoveChatRequirement,
        val message: String?
    ) : MatchEvent
    /**
     * A Granted built with only roomId has showFirstReceiveReward false and empty reward title,
     * description and price text.
     */
    data class Granted(
        val roomId: String,
        val showFirstReceiveReward: Boolean = false,
        val firstReceiveRewardTitle: String = "",
        val firstReceiveRewardDescription: String = "",
        val priceText: String = ""
    ) : MatchEvent
}
