/*
 * Groups a featured member's status, benefits, reward texts, criteria, price settings and two
 * flags.
 */
package app.me.wallet

import com.obdavex.chat.feature.me.model.FeaturedMemberStatus

/**
 * Generated equality compares lists element by element in order, so reordered lists make copies
 * unequal.
 */
data class FeaturedMember(
    val status: FeaturedMemberStatus,
    val benefits: List<FeaturedBenefit>,
    val rewardTitle: String,
    val rewardContent: String,
    val criteria: List<FeaturedCriterion>,
    val canApply: Boolean,
    val priceSettings: List<FeaturedPriceSettings>,
    val autoGreetNewUsers: Boolean,
)
