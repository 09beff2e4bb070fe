/*
 * Lists the four featured-member statuses, with Unknown among them.
 */
package com.obdavex.chat.feature.me.model

enum class FeaturedMemberStatus {
    NotApplied, Active, Reviewing, Unknown
}
