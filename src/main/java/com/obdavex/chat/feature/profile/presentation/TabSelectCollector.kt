/*
 * Collects tab index values and passes each to onTabSelected as a ProfileTab converted by
 * profileTabFromIndex.
 */
package com.obdavex.chat.feature.profile.presentation

import com.obdavex.chat.feature.profile.model.ProfileTab
import kotlinx.coroutines.flow.FlowCollector

internal class TabSelectCollector(
    private val onTabSelected: (ProfileTab) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onTabSelected(profileTabFromIndex(value))
    }
}
