package app.main.navhost

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import com.obdavex.chat.feature.main.navigation.MainBackAction
import com.obdavex.chat.feature.main.navigation.MainTab
import com.obdavex.chat.feature.match.presentation.MatchEvent
import com.obdavex.chat.feature.match.presentation.MatchRoute
import com.obdavex.chat.feature.me.presentation.MeRoute
import com.obdavex.chat.feature.message.inbox.presentation.MessageRoute
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.presentation.PulseRoute

/**
 * Screens outside the main destinations are reached only through these callbacks. Those with a
 * default do nothing unless the caller supplies them, so their taps are silently ignored.
 */
@Composable
internal fun MainNavHost(
    navigationState: MainNavigationState,
    unreadCount: Int = 0,
    modifier: Modifier = Modifier,
    onOpenSettings: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenPublisher: () -> Unit,
    onOpenPoints: () -> Unit,
    onOpenTaskCenter: () -> Unit,
    onOpenWallet: () -> Unit,
    onOpenMatchWallet: (String, String) -> Unit,
    onOpenCash: () -> Unit,
    onOpenFeaturedMember: () -> Unit,
    onOpenAuthentication: () -> Unit,
    onOpenSearch: () -> Unit = {},
    onSearch: (String, String) -> Unit = { _, _ -> },
    onPulseLike: (String, String, String) -> Unit = { _, _, _ -> },
    onOpenHelp: () -> Unit = {},
    onOpenInvite: () -> Unit = {},
    onOpenOrders: () -> Unit = {},
    onOpenPrivacy: () -> Unit = {},
    onOpenAbout: () -> Unit = {},
    onLinkClick: (String, String) -> Unit = { _, _ -> },
    onMenuClick: (String, String?) -> Unit = { _, _ -> },
    onVideoCall: (MatchEvent.OpenVideoCall) -> Unit = {},
    onOpenBoost: () -> Unit = {},
    onOpenVip: () -> Unit = {},
    onOpenGift: () -> Unit = {},
    onOpenCoupon: () -> Unit = {},
) {
    val entryProvider =
        entryProvider {
            // Opening chats stays inside this host by switching tabs, unlike the other Match
            // actions, which are passed up through callbacks.
            entry<MainDestination.Match> {
                MatchRoute(
                    onSearch = onSearch,
                    onOpenLink = onLinkClick,
                    onOpenVideoCall = onVideoCall,
                    onOpenGooglePlayService = onOpenBoost,
                    onOpenVipMembership = onOpenVip,
                    onOpenGift = onOpenGift,
                    onOpenCoupon = onOpenCoupon,
                    onOpenMyWalletFromMenu = onOpenMatchWallet,
                    onOpenPublisher = onOpenPublisher,
                    onOpenStopHere = onOpenFeaturedMember,
                    onOpenChats = { navigationState.navigateToTab(MainTab.Chats) },
                    onOpenHelp = onOpenHelp,
                )
            }
            // Recommended likes are reported as "hot"; every other feed type is reported as "sub".
            entry<MainDestination.Pulse> {
                PulseRoute(
                    onLikeClick = { postId, feedType, likeId ->
                        onPulseLike(postId, if (feedType == PulseFeedType.Recommended) "hot" else "sub", likeId)
                    },
                    onOpenHelp = onOpenHelp,
                )
            }
            // unreadCount defaults to 0, so the badge stays empty unless the caller passes a
            // count.
            entry<MainDestination.Message> {
                MessageRoute(
                    unreadMessageCount = unreadCount,
                    onNavigateToInviteFriend = onOpenInvite,
                    onNavigateToMyOrders = onOpenOrders,
                    onNavigateToPrivacyCenter = onOpenPrivacy,
                    onNavigateToAboutUs = onOpenAbout,
                    onSearchMenuClick = onMenuClick,
                )
            }
            entry<MainDestination.Me> {
                MeRoute(
                    onOpenSettings = onOpenSettings,
                    onOpenProfile = onOpenProfile,
                    onOpenWallet = onOpenWallet,
                    onOpenBalance = onOpenPoints,
                    onOpenCash = onOpenCash,
                    onOpenStopHere = onOpenFeaturedMember,
                    onOpenTaskCenter = onOpenTaskCenter,
                    onOpenStartAuthentication = onOpenAuthentication,
                    onOpenSearch = onOpenSearch,
                )
            }
        }
    // One no-op transition serves push, pop and predictive back, so switching between main
    // destinations is instant and never animates.
    val transition = EnterTransition.None togetherWith ExitTransition.None

    NavDisplay(
        entries = navigationState.toEntries(entryProvider),
        modifier = modifier,
        transitionSpec = { transition },
        popTransitionSpec = { transition },
        predictivePopTransitionSpec = { transition },
        onBack = {
            if (backActionFor(navigationState.currentTab) == MainBackAction.SelectHome) {
                // Back only switches to the Home tab when backActionFor maps the current tab to
                // SelectHome; for any other action this handler does nothing and pops no entries
                // itself.
                navigationState.navigateToTab(MainTab.Home)
            }
        },
    )
}
