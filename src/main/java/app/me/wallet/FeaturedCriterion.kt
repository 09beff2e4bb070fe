/*
 * Couples a FeaturedCriterionStyle with the content and result strings for one criterion.
 */
package app.me.wallet

import com.obdavex.chat.feature.me.model.FeaturedCriterionStyle

data class FeaturedCriterion(
    val style: FeaturedCriterionStyle,
    val content: String,
    val result: String,
)
