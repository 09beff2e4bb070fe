/*
 * Screen state for interactive messages: selected tab, unread counts, a per-tab state map and
 * follow action ids.
 */
package com.obdavex.chat.feature.message.interactive.presentation

import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageTab
import interactive.InteractiveUnreadCounts

data class InteractiveMessagesUiState(
    val selectedTab: InteractiveMessageTab = InteractiveMessageTab.All,
    val unreadCounts: InteractiveUnreadCounts = InteractiveUnreadCounts(),
    val tabs: Map<InteractiveMessageTab, InteractiveTabState> = InteractiveMessageTab.entries.associateWith { InteractiveTabState() },
    val followActionIds: Set<String> = emptySet()
) {
    // getValue throws when selectedTab is absent from tabs; the default map covers every tab.
    val currentTabState: InteractiveTabState
        get() = tabs.getValue(selectedTab)
}
