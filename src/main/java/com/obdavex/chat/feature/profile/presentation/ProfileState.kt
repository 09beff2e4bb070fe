/*
 * Derives view facts from profile state: which post list the selected tab shows, and which
 * love-chat requirements count as met.
 */
package com.obdavex.chat.feature.profile.presentation

import com.obdavex.chat.feature.profile.model.ProfileLoveChatRequirement
import com.obdavex.chat.feature.profile.model.ProfileTab

internal val ProfileUiState.selectedPostState: ProfilePostState
    get() =
        when (selectedTab) {
            ProfileTab.Published -> published
            ProfileTab.Liked -> liked
            // Details has no post list, so it gets a fresh empty state with appending turned off.
            ProfileTab.Details -> ProfilePostState(canAppend = false)
        }

/**
 * Completing the profile, adding a photo and opening VIP report true; both verifications and
 * recharging red beans report false.
 */
internal fun ProfileLoveChatRequirement.isSatisfied(): Boolean =
    when (this) {
        ProfileLoveChatRequirement.CompleteProfile -> true
        ProfileLoveChatRequirement.AddProfilePhoto -> true
        ProfileLoveChatRequirement.VerifyProfilePhoto -> false
        ProfileLoveChatRequirement.VerifyIdentity -> false
        ProfileLoveChatRequirement.OpenVip -> true
        ProfileLoveChatRequirement.RechargeRedBeans -> false
    }
