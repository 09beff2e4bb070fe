package com.obdavex.chat.feature.main.presentation

import androidx.lifecycle.ViewModel
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the main shell's badge state. The counts come from the shared badge repository, which
 * the message badge coordinator keeps up to date.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    badgeRepository: MessageBadgeRepository,
) : ViewModel() {
    /**
     * Unread messages, shown on the Chats tab.
     */
    val badgeCount: StateFlow<Int> = badgeRepository.unreadCount
}
