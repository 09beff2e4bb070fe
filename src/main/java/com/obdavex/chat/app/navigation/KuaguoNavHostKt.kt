/*
 * Builds the app's single Navigation 3 host: KuaguoNavHost turns each AppRoute key on the
 * AppNavigator back stack into its screen and wires each screen callback to a navigator call such
 * as navigate, pushRoute, popBackStack or resetTo. Screens that hand a value back, such as
 * captcha, area code, country or post changes, emit it on a navigation result bus and then pop
 * themselves. The host remembers that bus and provides it to all entries through
 * LocalNavigationResultBus. A launched effect turns a pending push request into a navigation, and
 * a saveable tab value lets push and task-center actions ask the main shell for a tab. The
 * top-level extensions convert auth and payment values into AppRoute keys and back.
 */
package com.obdavex.chat.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import app.auth.AccountStatus
import app.navigation.AuthRoute
import auth.AreaCodeSelected
import auth.CaptchaResult
import captcha.CaptchaRoute
import com.obdavex.chat.app.push.PushNavigationRequest
import com.obdavex.chat.app.push.PushTarget
import com.obdavex.chat.core.navigation.LocalNavigationResultBus
import com.obdavex.chat.core.navigation.rememberNavigationResultBus
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.auth.presentation.area.AreaCodeRoute
import com.obdavex.chat.feature.auth.presentation.code.VerifyCodeRoute
import com.obdavex.chat.feature.auth.presentation.login.LoginEntryRoute
import com.obdavex.chat.feature.auth.presentation.login.LoginIdentifierRoute
import com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountRoute
import com.obdavex.chat.feature.bootstrap.presentation.BootstrapRoute
import com.obdavex.chat.feature.main.navigation.MainTab
import com.obdavex.chat.feature.main.presentation.MainShellRoute
import com.obdavex.chat.feature.me.presentation.authentication.ProfileAuthenticationRoute
import com.obdavex.chat.feature.me.presentation.authentication.avatar.AvatarVerificationRoute
import com.obdavex.chat.feature.me.presentation.authentication.identity.IdentityVerificationRoute
import com.obdavex.chat.feature.me.presentation.cash.CashRecordsRoute
import com.obdavex.chat.feature.me.presentation.cash.CashRoute
import com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberRoute
import com.obdavex.chat.feature.me.presentation.points.PointRecordsRoute
import com.obdavex.chat.feature.me.presentation.points.PointsRoute
import com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterRoute
import com.obdavex.chat.feature.me.presentation.vip.VipRoute
import com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsRoute
import com.obdavex.chat.feature.me.presentation.wallet.WalletRoute
import com.obdavex.chat.feature.message.beauty.presentation.BeautySettingsScreen
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.presentation.CallRoute
import com.obdavex.chat.feature.message.chat.presentation.ChatRoute
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsDialog
import com.obdavex.chat.feature.message.chat.presentation.translation.ChatTranslationSettingsRoute
import com.obdavex.chat.feature.message.interactive.presentation.InteractiveMessagesRoute
import com.obdavex.chat.feature.message.search.presentation.MessageSearchRoute
import com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelRoute
import com.obdavex.chat.feature.message.systemnotice.presentation.SystemNoticeRoute
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import com.obdavex.chat.feature.profile.presentation.ProfileRoute
import com.obdavex.chat.feature.profile.presentation.edit.EditProfileRoute
import com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsRoute
import com.obdavex.chat.feature.profile.presentation.edit.assets.add.AddProfileAssetRoute
import com.obdavex.chat.feature.profile.presentation.edit.basic.EditProfileBasicRoute
import com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationRoute
import com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyRoute
import com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionRoute
import com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkRoute
import com.obdavex.chat.feature.profile.presentation.edit.work.EditProfileWorkRoute
import com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailRoute
import com.obdavex.chat.feature.pulse.presentation.publisher.PublisherRoute
import com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicRoute
import com.obdavex.chat.feature.registration.presentation.RegistrationShellRoute
import com.obdavex.chat.feature.registration.presentation.country.RegistrationCountryPickerRoute
import com.obdavex.chat.feature.report.model.ReportTarget
import com.obdavex.chat.feature.report.presentation.ReportRoute
import com.obdavex.chat.feature.settings.presentation.SettingsRoute
import com.obdavex.chat.feature.settings.presentation.about.AboutRoute
import com.obdavex.chat.feature.settings.presentation.account.AccountSettingsRoute
import com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersRoute
import com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationRoute
import com.obdavex.chat.feature.settings.presentation.general.GeneralSettingsRoute
import com.obdavex.chat.feature.settings.presentation.language.AppLanguageRoute
import com.obdavex.chat.feature.settings.presentation.notice.NoticeSettingsRoute
import country.CountrySelected
import privacy.settings.PrivacySettingsRoute
import pulse.PostPublished
import pulse.PostsUpdated
import pulse.TopicPostPublished
import pulse.TopicPostsUpdated

/**
 * Keeps no back stack of its own. navigator.backStack is what NavDisplay renders, so each
 * transition here is a call on navigator, and the screen shown follows from whatever that list
 * holds. onResult receives a push request's id only after the matching navigation has been issued.
 */
@Composable
fun KuaguoNavHost(
    navigator: AppNavigator,
    modifier: Modifier = Modifier,
    pushRequest: PushNavigationRequest? = null,
    onResult: (String) -> Unit = {},
) {
    // One-shot tab request for the main shell. The push and task-center callbacks set it before
    // popToMainShell, and MainShellRoute receives it. The shell's last callback resets it to null
    // so the same tab is not forced again. rememberSaveable keeps a pending request in this
    // composable's saved state.
    var selectedMainTab by rememberSaveable { mutableStateOf<MainTab?>(null) }
    // Created once per host and provided below around NavDisplay, so a picker that emits a result
    // and the screen listening for it share one bus instance.
    val navigationResultBus = rememberNavigationResultBus()

    // A pending push is only handled once the main shell is on the back stack.
    LaunchedEffect(pushRequest?.id, navigator.currentRoute) {
        // The effect restarts whenever the request id or navigator.currentRoute changes, and does
        // nothing without a request. For example, a Chat push delivered while Bootstrap is showing
        // fails the main-shell check below. After Bootstrap resets the stack to MainShell, the
        // route change reruns the effect, which now opens Chat(userId, "push").
        val request = pushRequest ?: return@LaunchedEffect
        // Returning here skips onResult, so the request is not reported until a later run of the
        // effect gets past this check.
        if (!navigator.hasMainShell) return@LaunchedEffect
        // Chat and Profile targets carry the source string "push", and a pulse post is opened with
        // an empty load type string.
        when (val target = request.target) {
            is PushTarget.Chat -> navigator.navigate(AppRoute.Chat(target.userId, "push")) { singleTop = true }

            // Chats is a main-shell tab rather than a route, so this records the tab and pops back
            // to the shell instead of pushing anything; the shell receives selectedMainTab on its
            // next composition.
            PushTarget.Chats -> {
                selectedMainTab = MainTab.Chats
                navigator.popToMainShell()
            }

            PushTarget.BrabeVel -> navigator.navigate(AppRoute.BrabeVel) { singleTop = true }

            PushTarget.FeaturedMember -> navigator.navigate(AppRoute.FeaturedMember) { singleTop = true }

            is PushTarget.Profile -> navigator.navigate(AppRoute.Profile(target.userId, "push")) { singleTop = true }

            is PushTarget.PulsePost -> navigator.navigate(AppRoute.PulseDetail(target.postId, "")) {
                singleTop = true
            }
        }
        // Reached only after one of the branches above has issued its navigation, and reports the
        // id of the request that was handled.
        onResult(request.id)
    }

    // Rebuilt on each recomposition of the host. The entry lambdas read navigator and the
    // selectedMainTab delegate when they run, so their callbacks see current values rather than
    // values captured at an earlier composition.
    val entries = entryProvider<NavKey> {
        // Bootstrap hands back its chosen destination, which is mapped through toAppRoute and
        // passed to resetTo as the new stack.
        entry<AppRoute.Bootstrap> {
            BootstrapRoute(
                { destination -> navigator.resetTo(destination.toAppRoute()) },
            )
        }
        // The four callbacks are, in order: open the identifier screen for the chosen login type,
        // go to the main shell, go to registration, and show the restricted-account screen. The
        // main-shell and registration paths pop up to and including LoginEntry before the
        // destination is added.
        entry<AppRoute.LoginEntry> {
            LoginEntryRoute(
                { type -> navigator.pushRoute(AppRoute.LoginIdentifier(type)) },
                {
                    navigator.navigate(AppRoute.MainShell) {
                        popUpTo<AppRoute.LoginEntry> { inclusive = true }
                    }
                },
                {
                    navigator.navigate(AppRoute.RegistrationShell) {
                        popUpTo<AppRoute.LoginEntry> { inclusive = true }
                    }
                },
                { status -> navigator.pushRoute(status.toRestrictedAccountRoute()) },
            )
        }
        // Captcha is opened with navigate and singleTop, while the verify-code and area-code
        // screens use pushRoute. The captcha's answer comes back as a CaptchaResult on the result
        // bus, keyed by the same requestId passed here.
        entry<AppRoute.LoginIdentifier> { route ->
            LoginIdentifierRoute(
                route.loginType,
                navigator::popBackStack,
                { requestId -> navigator.pushRoute(AppRoute.VerifyCode(requestId)) },
                { requestId -> navigator.navigate(AppRoute.Captcha(requestId)) { singleTop = true } },
                { status -> navigator.pushRoute(status.toRestrictedAccountRoute()) },
                { navigator.pushRoute(AppRoute.AreaCode) },
            )
        }
        // With the usual stack of LoginEntry, LoginIdentifier and VerifyCode, success pops up to
        // LoginEntry inclusive, which removes all three before MainShell or RegistrationShell is
        // added. Restricted status and captcha are handled the same way as on the identifier
        // screen.
        entry<AppRoute.VerifyCode> { route ->
            VerifyCodeRoute(
                route.requestId,
                navigator::popBackStack,
                {
                    navigator.navigate(AppRoute.MainShell) {
                        popUpTo<AppRoute.LoginEntry> { inclusive = true }
                    }
                },
                {
                    navigator.navigate(AppRoute.RegistrationShell) {
                        popUpTo<AppRoute.LoginEntry> { inclusive = true }
                    }
                },
                { status -> navigator.pushRoute(status.toRestrictedAccountRoute()) },
                { requestId -> navigator.navigate(AppRoute.Captcha(requestId)) { singleTop = true } },
            )
        }
        // The result is emitted while Captcha is still on the stack and is popped only afterwards.
        // It carries route.requestId so the listener can match it to the request that asked for
        // the captcha. Cancel pops without emitting anything.
        entry<AppRoute.Captcha> { route ->
            val resultBus = LocalNavigationResultBus.current
            CaptchaRoute(
                { result ->
                    resultBus.emitResult(CaptchaResult(route.requestId, result))
                    navigator.popBackStack()
                },
                navigator::popBackStack,
            )
        }
        // Uses the same emit-then-pop order as Captcha. AreaCodeSelected carries only the chosen
        // code, with no request id.
        entry<AppRoute.AreaCode> {
            val resultBus = LocalNavigationResultBus.current
            AreaCodeRoute(
                navigator::popBackStack,
                { areaCode ->
                    resultBus.emitResult(AreaCodeSelected(areaCode))
                    navigator.popBackStack()
                },
            )
        }
        // Country selection opens a picker whose answer returns as CountrySelected on the result
        // bus. Finishing registration passes MainShell to resetTo instead of navigating on top of
        // the registration entry.
        entry<AppRoute.RegistrationShell> {
            RegistrationShellRoute(
                { navigator.navigate(AppRoute.RegistrationCountryPicker) { singleTop = true } },
                { navigator.resetToMainShell() },
            )
        }
        // Emits CountrySelected before popping, in the same order as the other pickers.
        entry<AppRoute.RegistrationCountryPicker> {
            val resultBus = LocalNavigationResultBus.current
            RegistrationCountryPickerRoute(
                navigator::popBackStack,
                { country ->
                    resultBus.emitResult(CountrySelected(country))
                    navigator.popBackStack()
                },
            )
        }
        // The AccountStatus arguments are positional and ordered code, message, canRestore,
        // canAppeal, customerServiceUserNum. This differs from the RestrictedAccount
        // order, which starts with userStatus, message.
        entry<AppRoute.RestrictedAccount> { route ->
            RestrictedAccountRoute(
                AccountStatus(
                    route.userStatus,
                    route.message,
                    route.canRestore,
                    route.canAppeal,
                    route.customerServiceUserNum,
                ),
                navigator::resetToLogin,
                { customerServiceUserNum -> navigator.pushRoute(AppRoute.AccountAppeal(customerServiceUserNum)) },
            )
        }
        // Appeals reuse the chat screen with the customer-service user from the restricted-account
        // route, the fixed source "accountAppeal" and appeal mode switched on. Only Back is wired,
        // so the chat's other navigation callbacks keep ChatRoute's declared defaults.
        entry<AppRoute.AccountAppeal> { route ->
            ChatRoute(
                route.customerServiceUserNum,
                "accountAppeal",
                true,
                navigator::popBackStack,
            )
        }
        // MainShellRoute takes its callbacks positionally, so their order here must match its
        // parameter list. The last two arguments are the pending tab request and the callback that
        // clears it. The video-call callback always uses CallType.Video and omits incoming, which
        // leaves that at the Call route's default.
        entry<AppRoute.MainShell> {
            MainShellRoute(
                { navigator.navigate(AppRoute.Publisher()) { singleTop = true } },
                { navigator.navigate(AppRoute.Settings) { singleTop = true } },
                { userId -> navigator.navigate(AppRoute.Profile(userId, "lookSelf")) { singleTop = true } },
                { navigator.navigate(AppRoute.Points) { singleTop = true } },
                { navigator.navigate(AppRoute.TaskCenter) { singleTop = true } },
                {
                    // Entry(MY_WALLET_RECHARGE) maps through toWalletRoute to Wallet(code) with no
                    // related user; the next callback builds Wallet directly from an entry code
                    // and user id supplied by the shell.
                    navigator.navigate(
                        PaymentSource.Entry(PaymentEntryCode.MY_WALLET_RECHARGE).toWalletRoute(),
                    ) { singleTop = true }
                },
                { payEntryCode, relatedUserId ->
                    navigator.navigate(AppRoute.Wallet(payEntryCode, relatedUserId)) { singleTop = true }
                },
                { navigator.navigate(AppRoute.Cash) { singleTop = true } },
                { navigator.navigate(AppRoute.FeaturedMember) { singleTop = true } },
                { navigator.navigate(AppRoute.ProfileAuthentication) { singleTop = true } },
                {
                    // The SETTINGS_VIP entry becomes Vip(code) with no related user. The next
                    // callback instead builds Vip from an entry code and a related user id that
                    // the shell passes in.
                    navigator.navigate(
                        PaymentSource.Entry(PaymentEntryCode.SETTINGS_VIP).toVipRoute(),
                    ) { singleTop = true }
                },
                { payEntryCode, relatedUserId ->
                    navigator.navigate(AppRoute.Vip(payEntryCode, relatedUserId)) { singleTop = true }
                },
                { navigator.navigate(AppRoute.MessageSearch) { singleTop = true } },
                { navigator.navigate(AppRoute.SystemNotice) { singleTop = true } },
                { navigator.navigate(AppRoute.InteractiveMessages) { singleTop = true } },
                { navigator.navigate(AppRoute.BrabeVel) { singleTop = true } },
                { userId, source -> navigator.navigate(AppRoute.Chat(userId, source)) { singleTop = true } },
                { navigator.navigate(AppRoute.RegistrationShell) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
                { navigator.navigate(AppRoute.AvatarVerification) { singleTop = true } },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
                { request ->
                    navigator.navigate(
                        AppRoute.Call(
                            request.userId,
                            request.roomId,
                            CallType.Video.value,
                            request.displayName,
                            request.avatarUrl,
                            showFirstReceiveReward = request.showFirstReceiveReward,
                            firstReceiveRewardTitle = request.firstReceiveRewardTitle,
                            firstReceiveRewardDescription = request.firstReceiveRewardDescription,
                            priceText = request.priceText,
                        ),
                    ) { singleTop = true }
                },
                { postId, loadPostType, likeId ->
                    navigator.pushRoute(AppRoute.PulseDetail(postId, loadPostType, likeId))
                },
                { navigator.navigate(AppRoute.GeneralSettings) { singleTop = true } },
                selectedMainTab,
                { selectedMainTab = null },
            )
        }
        // route.appealMode is forwarded, so a Chat route built with appeal mode behaves like the
        // AccountAppeal entry. Customer-service chat opens with pushRoute, while the other
        // destinations use navigate with singleTop. Of the two call callbacks, the first builds a
        // Call with named arguments and no room id or incoming flag. The second copies a full
        // request, including roomId and incoming.
        entry<AppRoute.Chat> { route ->
            ChatRoute(
                route.userId,
                route.source,
                route.appealMode,
                navigator::popBackStack,
                { userId -> navigator.navigate(AppRoute.Profile(userId, "chat")) { singleTop = true } },
                { navigator.navigate(AppRoute.AvatarVerification) { singleTop = true } },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
                { relatedUserId ->
                    navigator.navigate(AppRoute.ChatTranslationSettings(relatedUserId)) { singleTop = true }
                },
                { userId -> navigator.navigate(AppRoute.Report(userId, ReportTarget.User)) { singleTop = true } },
                { source -> navigator.navigate(source.toWalletRoute()) { singleTop = true } },
                { source -> navigator.navigate(source.toVipRoute()) { singleTop = true } },
                { userId -> navigator.pushRoute(AppRoute.Chat(userId, "customerService")) },
                { userId, type, displayName, avatarUrl ->
                    navigator.navigate(
                        AppRoute.Call(
                            userId = userId,
                            type = type.value,
                            displayName = displayName,
                            avatarUrl = avatarUrl,
                        ),
                    ) { singleTop = true }
                },
                { request ->
                    navigator.navigate(
                        AppRoute.Call(
                            request.userId,
                            request.roomId,
                            request.type.value,
                            request.displayName,
                            request.avatarUrl,
                            request.incoming,
                            request.showFirstReceiveReward,
                            request.firstReceiveRewardTitle,
                            request.firstReceiveRewardDescription,
                            request.priceText,
                        ),
                    ) { singleTop = true }
                },
                { navigator.navigate(AppRoute.BeautySettings) { singleTop = true } },
            )
        }
        // Reached both from a chat and from general settings, and needs only Back.
        entry<AppRoute.BeautySettings> {
            BeautySettingsScreen(navigator::popBackStack)
        }
        // The route stores the call type as its code, written from type.value by the Chat and
        // MainShell callers, and fromCode turns that code back into a CallType here. The payment
        // and translation callbacks map a PaymentSource through the extensions at the bottom of
        // the file.
        entry<AppRoute.Call> { route ->
            CallRoute(
                route.userId,
                route.roomId,
                CallType.fromCode(route.type),
                route.displayName,
                route.avatarUrl,
                route.incoming,
                route.showFirstReceiveReward,
                route.firstReceiveRewardTitle,
                route.firstReceiveRewardDescription,
                route.priceText,
                navigator::popBackStack,
                { source -> navigator.navigate(source.toWalletRoute()) { singleTop = true } },
                { source -> navigator.navigate(source.toVipRoute()) { singleTop = true } },
                { source -> navigator.navigate(source.toChatTranslationSettingsRoute()) { singleTop = true } },
                {
                    // Reports the call's peer, taken from route.userId, because this callback
                    // receives no argument from the screen.
                    navigator.navigate(AppRoute.Report(route.userId, ReportTarget.User)) { singleTop = true }
                },
            )
        }
        // The route stores payment context as a plain entry code and related user id.
        // toPaymentSource rebuilds a PaymentSource from them for the screen, the reverse of
        // toChatTranslationSettingsRoute used by the Call entry.
        entry<AppRoute.ChatTranslationSettings> { route ->
            ChatTranslationSettingsRoute(
                navigator::popBackStack,
                { source -> navigator.navigate(source.toVipRoute()) { singleTop = true } },
                route.relatedUserId,
                route.toPaymentSource(),
            )
        }
        // Chat opened from search passes no source, so AppRoute.Chat's default applies. The other
        // chat openings pass a tag such as "cash" or "settings".
        entry<AppRoute.MessageSearch> {
            MessageSearchRoute(
                navigator::popBackStack,
                { userId -> navigator.navigate(AppRoute.Profile(userId, "messageSearch")) { singleTop = true } },
                { userId -> navigator.navigate(AppRoute.Chat(userId)) { singleTop = true } },
                { navigator.navigate(AppRoute.RegistrationShell) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
                { navigator.navigate(AppRoute.AvatarVerification) { singleTop = true } },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
                { source -> navigator.navigate(source.toVipRoute()) { singleTop = true } },
                { source -> navigator.navigate(source.toWalletRoute()) { singleTop = true } },
            )
        }
        entry<AppRoute.SystemNotice> {
            SystemNoticeRoute(navigator::popBackStack)
        }
        // postType may be null here, and orEmpty then passes an empty load type, the same value
        // the pulse-post push uses.
        entry<AppRoute.InteractiveMessages> {
            InteractiveMessagesRoute(
                navigator::popBackStack,
                { userId ->
                    navigator.navigate(AppRoute.Profile(userId, "interactiveMessage")) { singleTop = true }
                },
                { postId, postType ->
                    navigator.navigate(AppRoute.PulseDetail(postId, postType.orEmpty())) { singleTop = true }
                },
            )
        }
        // The VIP callback always uses the VIEWED_ME_VIP entry code, so it maps to Vip(code) with
        // no related user.
        entry<AppRoute.BrabeVel> {
            BrabeVelRoute(
                navigator::popBackStack,
                { userId -> navigator.navigate(AppRoute.Profile(userId, "viewRecord")) { singleTop = true } },
                {
                    navigator.navigate(
                        PaymentSource.Entry(PaymentEntryCode.VIEWED_ME_VIP).toVipRoute(),
                    ) { singleTop = true }
                },
            )
        }
        // Mode, content and topic come from the route. MainShell and TaskCenter open Publisher
        // with its defaults, and PulseTopic opens it with a topic.
        entry<AppRoute.Publisher> { route ->
            val resultBus = LocalNavigationResultBus.current
            PublisherRoute(
                route.mode,
                route.content,
                route.topic,
                navigator::popBackStack,
                {
                    // previousRoute is read before popping, while it still names the screen this
                    // publisher was opened from. Both results can fire. With a stack of MainShell,
                    // PulseTopic("x") and Publisher, this emits TopicPostPublished("x") and then
                    // PostPublished before returning to the topic.
                    val previous = navigator.previousRoute
                    if (previous is AppRoute.PulseTopic) {
                        resultBus.emitResult(TopicPostPublished(previous.title))
                    }
                    // PostPublished depends only on the main shell being on the stack, not on it
                    // being directly below. The shell is therefore told about posts made from
                    // deeper screens too.
                    if (navigator.hasMainShell) {
                        resultBus.emitResult(PostPublished)
                    }
                    navigator.popBackStack()
                },
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
            )
        }
        // Arguments come straight from the route. topicTitleKey is set only by the PulseTopic
        // opening and userId only by the Profile opening, so other callers leave them at their
        // defaults.
        entry<AppRoute.PulseDetail> { route ->
            val resultBus = LocalNavigationResultBus.current
            PulseDetailRoute(
                route.postId,
                route.loadPostType,
                route.likeId,
                route.topicTitleKey,
                route.userId,
                { updates ->
                    val previous = navigator.previousRoute
                    // Which screen gets the updated posts depends on the route beneath. MainShell
                    // or a Profile gets PostsUpdated. A PulseTopic gets TopicPostsUpdated for its
                    // title, plus PostsUpdated when the main shell is also on the stack. For any
                    // other previous route, such as InteractiveMessages, nothing is emitted and
                    // the detail just closes.
                    if (previous == AppRoute.MainShell || previous is AppRoute.Profile) {
                        resultBus.emitResult(PostsUpdated(updates))
                    } else if (previous is AppRoute.PulseTopic) {
                        resultBus.emitResult(TopicPostsUpdated(previous.title, updates))
                        if (navigator.hasMainShell) {
                            resultBus.emitResult(PostsUpdated(updates))
                        }
                    }
                    navigator.popBackStack()
                },
                { userId -> navigator.navigate(AppRoute.Profile(userId, "groupPostDetail")) { singleTop = true } },
                { title -> navigator.navigate(AppRoute.PulseTopic(title)) { singleTop = true } },
                { postId, userId ->
                    navigator.navigate(AppRoute.Report(userId, ReportTarget.Post, postId)) { singleTop = true }
                },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
            )
        }
        // A post opened from a topic is pushed with load type "topic" and the topic key. Another
        // topic opens as a new PulseTopic, and the publisher and detail entries later read its
        // title through previousRoute.
        entry<AppRoute.PulseTopic> { route ->
            PulseTopicRoute(
                route.title,
                navigator::popBackStack,
                { topic -> navigator.navigate(AppRoute.Publisher(topic = topic)) { singleTop = true } },
                { title -> navigator.navigate(AppRoute.PulseTopic(title)) { singleTop = true } },
                { postId, topicTitleKey ->
                    navigator.pushRoute(AppRoute.PulseDetail(postId, "topic", topicTitleKey = topicTitleKey))
                },
            )
        }
        entry<AppRoute.Report> { route ->
            ReportRoute(
                route.userId,
                route.target,
                route.postId,
                navigator::popBackStack,
            )
        }
        entry<AppRoute.Points> {
            PointsRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.PointRecords) { singleTop = true } },
            )
        }
        entry<AppRoute.PointRecords> {
            PointRecordsRoute(navigator::popBackStack)
        }
        // The Home and Chats actions push no route. They set selectedMainTab and pop back to the
        // main shell, which receives the tab and clears the request.
        entry<AppRoute.TaskCenter> {
            TaskCenterRoute(
                navigator::popBackStack,
                {
                    selectedMainTab = MainTab.Home
                    navigator.popToMainShell()
                },
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
                {
                    selectedMainTab = MainTab.Chats
                    navigator.popToMainShell()
                },
                { navigator.navigate(AppRoute.Publisher()) { singleTop = true } },
            )
        }
        // payEntryCode and relatedUserId are forwarded as stored, and a Wallet built from
        // PaymentSource.Idle carries the route's default values.
        entry<AppRoute.Wallet> { route ->
            WalletRoute(
                route.payEntryCode,
                route.relatedUserId,
                navigator::popBackStack,
                { navigator.navigate(AppRoute.WalletRecords) { singleTop = true } },
            )
        }
        entry<AppRoute.WalletRecords> {
            WalletRecordsRoute(navigator::popBackStack)
        }
        entry<AppRoute.Cash> {
            CashRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.CashRecords) { singleTop = true } },
                { userId -> navigator.navigate(AppRoute.Chat(userId, "cash")) { singleTop = true } },
            )
        }
        entry<AppRoute.CashRecords> {
            CashRecordsRoute(navigator::popBackStack)
        }
        entry<AppRoute.FeaturedMember> {
            FeaturedMemberRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
                { navigator.navigate(AppRoute.ProfileAuthentication) { singleTop = true } },
                { userId -> navigator.navigate(AppRoute.Chat(userId, "featuredMember")) { singleTop = true } },
            )
        }
        entry<AppRoute.ProfileAuthentication> {
            ProfileAuthenticationRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.AvatarVerification) { singleTop = true } },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
            )
        }
        entry<AppRoute.AvatarVerification> {
            AvatarVerificationRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
            )
        }
        entry<AppRoute.IdentityVerification> {
            IdentityVerificationRoute(
                { navigator.navigate(AppRoute.IdentityVerificationCountryPicker) { singleTop = true } },
                navigator::popBackStack,
            )
        }
        // Reuses the registration country picker with the extra argument "realNameAuth" and emits
        // the same CountrySelected result type. The result alone therefore doesn't say which
        // picker produced it.
        entry<AppRoute.IdentityVerificationCountryPicker> {
            val resultBus = LocalNavigationResultBus.current
            RegistrationCountryPickerRoute(
                navigator::popBackStack,
                { country ->
                    resultBus.emitResult(CountrySelected(country))
                    navigator.popBackStack()
                },
                "realNameAuth",
            )
        }
        entry<AppRoute.Vip> { route ->
            VipRoute(
                route.payEntryCode,
                route.relatedUserId,
                navigator::popBackStack,
            )
        }
        // showTranslationSettings is saveable state scoped to this entry. The translation dialog
        // is drawn over the settings screen rather than being a separate route, and it stays open
        // across recreation if it was showing.
        entry<AppRoute.Settings> {
            var showTranslationSettings by rememberSaveable { mutableStateOf(false) }
            SettingsRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.AccountSettings) { singleTop = true } },
                { navigator.navigate(AppRoute.GeneralSettings) { singleTop = true } },
                { navigator.navigate(AppRoute.AppLanguage) { singleTop = true } },
                { showTranslationSettings = true },
                { userId ->
                    userId?.takeUnless { it.isBlank() }?.let {
                        // Runs only for a non-null, non-blank id, so a null or blank
                        // customer-service id makes the tap do nothing.
                        navigator.navigate(AppRoute.Chat(it, "settings")) { singleTop = true }
                    }
                },
                { navigator.navigate(AppRoute.About) { singleTop = true } },
            )
            // Choosing VIP clears the flag before navigating, so the dialog is not still open when
            // the user comes back from the VIP screen.
            if (showTranslationSettings) {
                ChatTranslationSettingsDialog(
                    { showTranslationSettings = false },
                    { source ->
                        showTranslationSettings = false
                        navigator.navigate(source.toVipRoute()) { singleTop = true }
                    },
                )
            }
        }
        // Besides Back, this screen can reset to login, pop back to the main shell or open
        // deactivation, which itself can reset to login.
        entry<AppRoute.AccountSettings> {
            AccountSettingsRoute(
                navigator::popBackStack,
                navigator::resetToLogin,
                { navigator.popToMainShell() },
                { navigator.navigate(AppRoute.AccountDeactivation) { singleTop = true } },
            )
        }
        entry<AppRoute.AccountDeactivation> {
            AccountDeactivationRoute(
                navigator::popBackStack,
                navigator::resetToLogin,
            )
        }
        entry<AppRoute.AppLanguage> {
            AppLanguageRoute(navigator::popBackStack)
        }
        entry<AppRoute.About> {
            AboutRoute(navigator::popBackStack)
        }
        // General settings has its own resetToLogin path, alongside the notice, beauty and privacy
        // screens.
        entry<AppRoute.GeneralSettings> {
            GeneralSettingsRoute(
                navigator::popBackStack,
                navigator::resetToLogin,
                { navigator.navigate(AppRoute.NoticeSettings) { singleTop = true } },
                { navigator.navigate(AppRoute.BeautySettings) { singleTop = true } },
                { navigator.navigate(AppRoute.PrivacySettings) { singleTop = true } },
            )
        }
        entry<AppRoute.NoticeSettings> {
            NoticeSettingsRoute(navigator::popBackStack)
        }
        entry<AppRoute.PrivacySettings> {
            PrivacySettingsRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.BlockedUsers) { singleTop = true } },
            )
        }
        entry<AppRoute.BlockedUsers> {
            BlockedUsersRoute(
                navigator::popBackStack,
                { userId -> navigator.navigate(AppRoute.Profile(userId)) { singleTop = true } },
            )
        }
        // Posts opened from a profile are pushed with the profile's userId so PulseDetail receives
        // it. An update from that detail comes back here as PostsUpdated, because Profile is one
        // of the previous routes PulseDetail checks.
        entry<AppRoute.Profile> { route ->
            ProfileRoute(
                route.userId,
                route.source,
                navigator::popBackStack,
                { navigator.navigate(AppRoute.EditProfile) { singleTop = true } },
                { postId, loadPostType, userId ->
                    navigator.pushRoute(AppRoute.PulseDetail(postId, loadPostType, userId = userId))
                },
                { userId -> navigator.navigate(AppRoute.Chat(userId, "sendHeat")) { singleTop = true } },
                { navigator.navigate(AppRoute.RegistrationShell) { singleTop = true } },
                { navigator.navigate(AppRoute.AvatarVerification) { singleTop = true } },
                { navigator.navigate(AppRoute.IdentityVerification) { singleTop = true } },
                { source -> navigator.navigate(source.toVipRoute()) { singleTop = true } },
                { source -> navigator.navigate(source.toWalletRoute()) { singleTop = true } },
            )
        }
        entry<AppRoute.EditProfile> {
            EditProfileRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.EditProfileBasic) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfileIntroduction) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfileWork) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfileEducation) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfileAssets) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfileFamily) { singleTop = true } },
                { navigator.navigate(AppRoute.EditProfileWantToTalk) { singleTop = true } },
            )
        }
        entry<AppRoute.EditProfileBasic> {
            EditProfileBasicRoute(navigator::popBackStack)
        }
        entry<AppRoute.EditProfileIntroduction> {
            EditProfileIntroductionRoute(navigator::popBackStack)
        }
        entry<AppRoute.EditProfileWork> {
            EditProfileWorkRoute(navigator::popBackStack)
        }
        entry<AppRoute.EditProfileEducation> {
            EditProfileEducationRoute(navigator::popBackStack)
        }
        entry<AppRoute.EditProfileFamily> {
            EditProfileFamilyRoute(navigator::popBackStack)
        }
        entry<AppRoute.EditProfileWantToTalk> {
            EditProfileWantToTalkRoute(navigator::popBackStack)
        }
        // House and car assets are separate route keys, and both open AddProfileAssetRoute with a
        // different ProfileAssetType.
        entry<AppRoute.EditProfileAssets> {
            EditProfileAssetsRoute(
                navigator::popBackStack,
                { navigator.navigate(AppRoute.AddHouseAsset) { singleTop = true } },
                { navigator.navigate(AppRoute.AddCarAsset) { singleTop = true } },
            )
        }
        entry<AppRoute.AddHouseAsset> {
            AddProfileAssetRoute(ProfileAssetType.House, navigator::popBackStack)
        }
        entry<AppRoute.AddCarAsset> {
            AddProfileAssetRoute(ProfileAssetType.Car, navigator::popBackStack)
        }
    }

    // The provider wraps NavDisplay so each entry's composable reads the same bus through
    // LocalNavigationResultBus.current. The saveable-state decorator gives each back-stack entry
    // its own saved UI state, and the ViewModel-store decorator scopes ViewModels to the entry.
    // System Back goes through the same popBackStack the screens call.
    CompositionLocalProvider(LocalNavigationResultBus provides navigationResultBus) {
        NavDisplay(
            backStack = navigator.backStack,
            modifier = modifier,
            onBack = navigator::popBackStack,
            entryDecorators = listOf(
                rememberSaveableStateHolderNavEntryDecorator(),
                rememberViewModelStoreNavEntryDecorator(),
            ),
            entryProvider = entries,
        )
    }
}

/**
 * Shortcut for resetTo(MainShell), used when registration completes.
 */
fun AppNavigator.resetToMainShell() {
    resetTo(AppRoute.MainShell)
}

/**
 * Inverse of toChatTranslationSettingsRoute: the stored code and related user id go to
 * PaymentSource.from, which picks the PaymentSource variant.
 */
fun AppRoute.ChatTranslationSettings.toPaymentSource(): PaymentSource =
    PaymentSource.from(payEntryCode, relatedUserId)

/**
 * Maps the bootstrap destination onto a route key. Restricted passes its fields in
 * RestrictedAccount's constructor order: userStatus, message, customerServiceUserNum, canRestore,
 * canAppeal. Login and Registration carry no data, and Main maps to MainShell without using its
 * fields.
 */
fun AuthRoute.toAppRoute(): AppRoute = when (this) {
    AuthRoute.Login -> AppRoute.LoginEntry
    AuthRoute.Registration -> AppRoute.RegistrationShell
    is AuthRoute.Restricted -> AppRoute.RestrictedAccount(
        userStatus,
        message,
        customerServiceUserNum,
        canRestore,
        canAppeal,
    )

    is AuthRoute.Main -> AppRoute.MainShell
}

/**
 * RestrictedAccount takes the status code first, while AccountStatus keeps customerServiceUserNum
 * last. Keep the argument orders in these two mappings aligned with the constructors.
 */
private fun AccountStatus.toRestrictedAccountRoute(): AppRoute.RestrictedAccount =
    AppRoute.RestrictedAccount(
        code,
        message,
        customerServiceUserNum,
        canRestore,
        canAppeal,
    )

/**
 * Positional order here is relatedUserId then entry code. Entry uses a named argument because it
 * has no user. Idle falls back to the route defaults.
 */
fun PaymentSource.toChatTranslationSettingsRoute(): AppRoute.ChatTranslationSettings = when (this) {
    PaymentSource.Idle -> AppRoute.ChatTranslationSettings()
    is PaymentSource.Entry -> AppRoute.ChatTranslationSettings(payEntryCode = entryCode.code)
    is PaymentSource.UserEntry -> AppRoute.ChatTranslationSettings(relatedUserId, entryCode.code)
}

/**
 * Unlike the translation route, Vip takes the entry code first and the related user second. A
 * UserEntry with code c and user u becomes Vip(c.code, u), Entry becomes Vip(code), and Idle
 * becomes Vip().
 */
fun PaymentSource.toVipRoute(): AppRoute.Vip = when (this) {
    PaymentSource.Idle -> AppRoute.Vip()
    is PaymentSource.Entry -> AppRoute.Vip(entryCode.code)
    is PaymentSource.UserEntry -> AppRoute.Vip(entryCode.code, relatedUserId)
}

/**
 * The mapping mirrors toVipRoute. Entry carries only the code, UserEntry adds the related user,
 * and Idle uses the defaults.
 */
fun PaymentSource.toWalletRoute(): AppRoute.Wallet = when (this) {
    // Reached from the main shell's recharge action and from the Chat, Call, MessageSearch and
    // Profile entries, so a change in argument order here affects all of them.
    PaymentSource.Idle -> AppRoute.Wallet()
    is PaymentSource.Entry -> AppRoute.Wallet(entryCode.code)
    is PaymentSource.UserEntry -> AppRoute.Wallet(entryCode.code, relatedUserId)
}
