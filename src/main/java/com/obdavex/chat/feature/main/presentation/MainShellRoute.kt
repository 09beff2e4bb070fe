/*
 * Connects the main shell's bottom bar to the tab nav host and forwards the app-level navigation
 * callbacks into it. One remembered navigation state is the single source of the current tab. The
 * bar reads it and calls navigateToTab, the nav host draws the tab it points at, and an outside
 * tab request is applied to it through an effect. The Chats badge count comes from MainViewModel's
 * StateFlow and is collected only while the lifecycle is at least started.
 */
package com.obdavex.chat.feature.main.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.main.navhost.MainNavHost
import app.main.navhost.rememberMainNavigationState
import com.obdavex.chat.feature.main.navigation.MainTab
import com.obdavex.chat.feature.match.presentation.MatchEvent

/**
 * The main shell: the bottom bar and the four tabs. Every screen outside the tabs is reached
 * through these callbacks, which the app's nav host supplies.
 */
@Composable
fun MainShellRoute(
    onOpenPublisher: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenPoints: () -> Unit,
    onOpenTaskCenter: () -> Unit,
    onOpenWallet: () -> Unit,
    onOpenMatchWallet: (String, String) -> Unit,
    onOpenCash: () -> Unit,
    onOpenFeaturedMember: () -> Unit,
    onOpenAuthentication: () -> Unit,
    onOpenVip: () -> Unit,
    onOpenMatchVip: (String, String) -> Unit,
    onOpenMessageSearch: () -> Unit,
    onOpenSystemNotice: () -> Unit,
    onOpenInteractiveMessages: () -> Unit,
    onOpenBrabeVel: () -> Unit,
    onOpenChat: (String, String) -> Unit,
    onOpenRegistration: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenAvatarVerification: () -> Unit,
    onOpenIdentityVerification: () -> Unit,
    onVideoCall: (MatchEvent.OpenVideoCall) -> Unit,
    onOpenPulseDetail: (String, String, String) -> Unit,
    onOpenTranslationSettings: () -> Unit,
    selectedTab: MainTab?,
    onSelectedTabHandled: () -> Unit,
    model: MainViewModel = hiltViewModel(),
) {
    // Remembered across recompositions and shared by the bar and the nav host, so both read the
    // same selected tab.
    val navigationState = rememberMainNavigationState()
    val badgeCount by model.badgeCount.collectAsStateWithLifecycle()

    // A tab requested from outside (a push or the task center) is selected once, then reported
    // back so the request is cleared.
    LaunchedEffect(selectedTab) {
        // A null request means nothing is pending. The effect also reruns when the request is
        // cleared to null, and it stops here.
        val tab = selectedTab ?: return@LaunchedEffect
        navigationState.navigateToTab(tab)
        // Clearing the request lets the same tab be requested again later. Without it, a repeated
        // equal value would not restart the effect.
        onSelectedTabHandled()
    }

    // The Me badge is switched off here, and MainShell passes a modifier into the trailing lambda,
    // which hands it to the nav host. Two callbacks are renamed on the way: onOpenMessageSearch
    // becomes onOpenSearch and onOpenPulseDetail becomes onPulseLike.
    MainShell(
        currentTab = navigationState.currentTab,
        badgeCount = badgeCount,
        showMeBadge = false,
        onTabSelected = navigationState::navigateToTab,
        onOpenPublisher = onOpenPublisher,
    ) { modifier ->
        MainNavHost(
            navigationState = navigationState,
            modifier = modifier,
            onOpenSettings = onOpenSettings,
            onOpenProfile = onOpenProfile,
            onOpenPublisher = onOpenPublisher,
            onOpenPoints = onOpenPoints,
            onOpenTaskCenter = onOpenTaskCenter,
            onOpenWallet = onOpenWallet,
            onOpenMatchWallet = onOpenMatchWallet,
            onOpenCash = onOpenCash,
            onOpenFeaturedMember = onOpenFeaturedMember,
            onOpenAuthentication = onOpenAuthentication,
            onOpenSearch = onOpenMessageSearch,
            onPulseLike = onOpenPulseDetail,
            onOpenSystemNotice = onOpenSystemNotice,
            onOpenInteractiveMessages = onOpenInteractiveMessages,
            onOpenBrabeVel = onOpenBrabeVel,
            onOpenChat = onOpenChat,
            onOpenRegistration = onOpenRegistration,
            onOpenEditProfile = onOpenEditProfile,
            onOpenAvatarVerification = onOpenAvatarVerification,
            onOpenIdentityVerification = onOpenIdentityVerification,
            onVideoCall = onVideoCall,
            onOpenVip = onOpenVip,
            onOpenMatchVip = onOpenMatchVip,
            onOpenTranslationSettings = onOpenTranslationSettings,
        )
    }
}
