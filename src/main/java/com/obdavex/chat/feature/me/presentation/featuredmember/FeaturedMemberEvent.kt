/*
 * Closed set of outcomes: settings saved, or an apply or save failure whose message may be null.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember

sealed interface FeaturedMemberEvent {
    data object SettingsSaved : FeaturedMemberEvent
    data class ApplyFailed(val message: String?) : FeaturedMemberEvent
    data class SaveFailed(val message: String?) : FeaturedMemberEvent
}
