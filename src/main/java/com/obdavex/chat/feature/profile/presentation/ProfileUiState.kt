/*
 * Holds the whole profile screen's state: the loaded profile, selected tab, loading and error
 * flags, two post lists and pending dialogs.
 */
package com.obdavex.chat.feature.profile.presentation

import com.obdavex.chat.feature.profile.model.ProfileTab
import app.profile.Profile
import app.profile.ProfileLoveChatAccess

data class ProfileUiState(
    val userId: String = "",
    val source: String? = null,
    val profile: Profile? = null,
    val isSelf: Boolean = false,
    val selectedTab: ProfileTab = ProfileTab.Details,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val profileError: ProfileError? = null,
    val refreshError: ProfileError? = null,
    val published: ProfilePostState = ProfilePostState(),
    val liked: ProfilePostState = ProfilePostState(),
    val showTranslationBanner: Boolean = false,
    val isChangingFollow: Boolean = false,
    val showBlockConfirmation: Boolean = false,
    val isBlocking: Boolean = false,
    val isStartingLoveChat: Boolean = false,
    val loveChatPrompt: ProfileLoveChatAccess.Required? = null,
)
