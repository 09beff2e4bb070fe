/*
 * Renders the main screen's tab content through a Navigation 3 NavDisplay, mapping each
 * MainDestination key to its feature route and wiring that route's callbacks to the lambdas the
 * caller passes in. MainNavigationState turns the entry provider into the displayed entries. It
 * also takes tab switches requested from inside a route or by the back gesture. All navigation
 * animations are disabled, so tab changes swap content at once.
 */
package app.main.navhost

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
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
 * Many callbacks default to empty lambdas, so a caller that leaves one out gets a screen where
 * that action does nothing; the callbacks without defaults must always be supplied.
 */
@Composable
internal fun MainNavHost(
    navigationState: MainNavigationState,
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
    onPulseLike: (String, String, String) -> Unit = { _, _, _ -> },
    onOpenSystemNotice: () -> Unit = {},
    onOpenInteractiveMessages: () -> Unit = {},
    onOpenBrabeVel: () -> Unit = {},
    onOpenChat: (String, String) -> Unit = { _, _ -> },
    onOpenRegistration: () -> Unit = {},
    onOpenEditProfile: () -> Unit = {},
    onOpenAvatarVerification: () -> Unit = {},
    onOpenIdentityVerification: () -> Unit = {},
    onVideoCall: (MatchEvent.OpenVideoCall) -> Unit = {},
    onOpenVip: () -> Unit = {},
    onOpenMatchVip: (String, String) -> Unit = { _, _ -> },
    onOpenTranslationSettings: () -> Unit = {},
) {
    // Only the Match, Pulse, Message and Me keys are registered here, so keys outside this set are
    // not handled by this provider.
    val entryProvider =
        entryProvider<NavKey> {
            entry<MainDestination.Match> {
                // Match is the only route here that switches tabs itself: its onOpenChats moves
                // the shared navigation state to the Chats tab instead of calling back out to the
                // caller.
                MatchRoute(
                    onOpenVip = onOpenMatchVip,
                    onOpenChat = onOpenChat,
                    onOpenVideoCall = onVideoCall,
                    onOpenRegistration = onOpenRegistration,
                    onOpenEditProfile = onOpenEditProfile,
                    onOpenAvatarVerification = onOpenAvatarVerification,
                    onOpenIdentityVerification = onOpenIdentityVerification,
                    onOpenWallet = onOpenMatchWallet,
                    onOpenPublisher = onOpenPublisher,
                    onOpenFeaturedMember = onOpenFeaturedMember,
                    onOpenChats = { navigationState.navigateToTab(MainTab.Chats) },
                    onOpenTranslationSettings = onOpenTranslationSettings,
                )
            }
            entry<MainDestination.Pulse> {
                // The feed type becomes a string before it reaches onPulseLike: Recommended maps
                // to "hot" and any other type to "sub", so a click in the recommended feed arrives
                // as (postId, "hot", likeId).
                PulseRoute(
                    onPostClick = { postId, feedType, likeId ->
                        onPulseLike(postId, if (feedType == PulseFeedType.Recommended) "hot" else "sub", likeId)
                    },
                )
            }
            entry<MainDestination.Message> {
                // The new-chat button is wired to interactive messages and the contacts button to
                // BrabeVel, so changing either destination means changing these bindings.
                MessageRoute(
                    onSearchClick = onOpenSearch,
                    onNewChatClick = onOpenInteractiveMessages,
                    onContactsClick = onOpenBrabeVel,
                    onNotificationsClick = onOpenSystemNotice,
                    onOpenConversation = onOpenChat,
                )
            }
            // The arguments follow the Me screen's entries in order: settings, own profile,
            // wallet, points, cash, featured member, task center, authentication, VIP.
            entry<MainDestination.Me> {
                MeRoute(
                    onOpenSettings,
                    onOpenProfile,
                    onOpenWallet,
                    onOpenPoints,
                    onOpenCash,
                    onOpenFeaturedMember,
                    onOpenTaskCenter,
                    onOpenAuthentication,
                    onOpenVip,
                )
            }
        }
    // A single transform with no enter and no exit animation is reused for forward, pop and
    // predictive-back changes, so every switch is an instant cut.
    val transition = EnterTransition.None togetherWith ExitTransition.None

    NavDisplay(
        entries = navigationState.toEntries(entryProvider),
        modifier = modifier,
        transitionSpec = { transition },
        popTransitionSpec = { transition },
        predictivePopTransitionSpec = { transition },
        onBack = {
            if (backActionFor(navigationState.currentTab) == MainBackAction.SelectHome) {
                // This runs only when backActionFor maps the current tab to SelectHome; for any
                // other action this onBack does nothing.
                navigationState.navigateToTab(MainTab.Home)
            }
        },
    )
}
