/*
 * Carries a popup's type, code and display texts as one immutable value.
 */
package app.match

import com.obdavex.chat.feature.match.model.MatchPopupType

/**
 * Only type and code are required, and every text defaults to empty, so each popup supplies just
 * the fields it uses.
 */
data class MatchPopup(
    val type: MatchPopupType,
    val code: String,
    val title: String = "",
    val subtitle: String = "",
    val description: String = "",
    val primaryLabel: String = "",
    val secondaryLabel: String = "",
    val benefitDecide: String = "",
    val benefitConnect: String = "",
    val benefitReward: String = "",
    val rulePrefix: String = "",
    val ruleLink: String = "",
    val ruleTitle: String = "",
    val ruleDescription: String = "",
    val ruleConfirm: String = "",
)
