/*
 * Lists the five styles a featured criterion can have, including Unknown.
 */
package com.obdavex.chat.feature.me.model

enum class FeaturedCriterionStyle {
    Passed, Authenticate, Failed, CompleteProfile, Unknown
}
