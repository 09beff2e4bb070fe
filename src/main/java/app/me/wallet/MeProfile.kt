/*
 * Holds the user data shown on the profile screen as one immutable value. Balances, points and age
 * stay as display strings, and VIP details arrive as titles plus nested lists of powers. The only
 * value it derives is hasContent, from userId.
 */
package app.me.wallet

import com.obdavex.chat.feature.me.model.MeGender

/**
 * Equality and copy() cover every field, so two profiles match only when all values match.
 */
data class MeProfile(
    val userId: String,
    val nickname: String,
    val avatarUrl: String,
    val gender: MeGender,
    val age: String,
    val cityName: String,
    val redBeans: String,
    val points: String,
    val cashBalance: String,
    val isVip: Boolean,
    val isFeaturedMember: Boolean,
    val isIdentityVerified: Boolean,
    val isAvatarVerified: Boolean,
    val vipExpirationText: String,
    val vipTitles: List<String>,
    val vipPowers: List<List<String>>,
    val showCash: Boolean,
    val showFeaturedMemberApplication: Boolean,
    val featuredMemberContent: String,
    val showTaskRewardBadge: Boolean
) {
    /** A profile is shown once it names its user. */
    val hasContent: Boolean get() = userId.isNotBlank()
}
