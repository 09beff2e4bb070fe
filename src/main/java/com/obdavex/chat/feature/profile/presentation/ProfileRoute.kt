/*
 * Connects the profile screen to ProfileViewModel. It collects the view model's state with
 * lifecycle awareness, starts it for the route's user, reloads on resume, and turns each one-off
 * event into a navigation callback or a snackbar. The body picks an error, loading or content
 * layout depending on whether a profile and an error are present. Content is the header, a tab
 * row, and either the details or a grid of the selected tab's posts. The block confirmation and
 * love-chat prompt dialogs sit outside the Scaffold and show while their state fields are set.
 */
package com.obdavex.chat.feature.profile.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.profile.details.ProfileDetails
import app.profile.details.profileHeader
import com.obdavex.chat.R
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.ErrorContent
import com.obdavex.chat.core.ui.component.LoadingContent
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.feature.profile.model.ProfileTab

/**
 * The profile screen's route: binds [ProfileViewModel] to the user in the route, turns its events
 * into the host's navigation callbacks, and shows the header, the tabs and the dialogs.
 */
@Composable
fun ProfileRoute(
    userId: String,
    source: String?,
    onBack: () -> Unit,
    onEditProfile: () -> Unit,
    onOpenPost: (postId: String, loadPostType: String, userId: String) -> Unit,
    onOpenChat: (String) -> Unit,
    onOpenRegistration: () -> Unit,
    onOpenAvatarVerification: () -> Unit,
    onOpenIdentityVerification: () -> Unit,
    onOpenVip: (PaymentSource) -> Unit,
    onOpenWallet: (PaymentSource) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // This one string is the fallback wherever no server text is given: failed follow and block, a
    // love-chat failure or prompt without a message, and an error without a server message.
    val failedMessage = stringResource(R.string.profile_edit_status_unknown)

    // initialize runs again whenever the route's user or source changes, but not on an ordinary
    // recomposition.
    LaunchedEffect(userId, source) { viewModel.initialize(userId, source) }
    // The first resume only arms the reload; later ones (back from edit, chat, post) reload.
    LifecycleResumeEffect(viewModel) {
        viewModel.reloadProfileIfPending()
        // Nothing happens on pause; only the resume side does any work.
        onPauseOrDispose {}
    }
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                ProfileEvent.OpenRegistration -> onOpenRegistration()
                ProfileEvent.OpenEditProfile -> onEditProfile()
                ProfileEvent.OpenAvatarVerification -> onOpenAvatarVerification()
                ProfileEvent.OpenIdentityVerification -> onOpenIdentityVerification()
                is ProfileEvent.OpenVip -> onOpenVip(event.source)
                is ProfileEvent.OpenWallet -> onOpenWallet(event.source)
                is ProfileEvent.OpenLoveChat -> onOpenChat(event.userId)
                // A successful block leaves the profile screen.
                ProfileEvent.Blocked -> onBack()
                // Follow and block failures carry no text of their own, so both show the shared
                // fallback message.
                ProfileEvent.BlockFailed, ProfileEvent.FollowFailed -> snackbarHostState.showAppSnackbar(failedMessage)
                is ProfileEvent.LoveChatFailed -> snackbarHostState.showAppSnackbar(event.message ?: failedMessage)
            }
        }
    }

    Scaffold(
        topBar = {
            AppTopBar(title = stringResource(R.string.profile_title), onBackClick = onBack) {
                // The action only appears on other users' profiles, and only once the profile has
                // loaded.
                if (!uiState.isSelf && uiState.profile != null) {
                    TextButton(onClick = viewModel::showVerificationPromptOrBlock, content = ProfileScreenComposableSingletons.textButtonLabel)
                }
            }
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
    ) { padding ->
        val profile = uiState.profile
        Box(Modifier.fillMaxSize().padding(padding)) {
            when {
                // The error only shows while no profile is held; if a profile is already loaded, a
                // later error keeps the content on screen.
                profile == null && uiState.profileError != null -> ErrorContent(
                    message = uiState.profileError.toMessage(failedMessage),
                    modifier = Modifier.fillMaxSize(),
                    actionLabel = stringResource(R.string.retry),
                    onActionClick = viewModel::retryProfile,
                )
                // With neither a profile nor an error, the screen is still loading.
                profile == null -> LoadingContent(stringResource(R.string.loadingMessage), Modifier.fillMaxSize())
                else -> Column(Modifier.fillMaxSize()) {
                    // Your own profile gets edit and no chat; other profiles get chat and no edit.
                    // Chat is disabled while a love chat is starting.
                    profileHeader(
                        profile = profile,
                        isSelf = uiState.isSelf,
                        isFollowing = profile.isFollowing,
                        chatDisabled = uiState.isStartingLoveChat,
                        onFollow = viewModel::toggleFollow,
                        onEdit = if (uiState.isSelf) onEditProfile else null,
                        onChat = if (uiState.isSelf) null else viewModel::startLoveChat,
                        onAvatarClick = null,
                    )
                    TabRow(selectedTabIndex = uiState.selectedTab.index()) {
                        // Details shows its string resource as a label; Published and Liked show
                        // the enum names exactly as declared.
                        ProfileTab.entries.forEach { tab ->
                            Tab(
                                selected = uiState.selectedTab == tab,
                                onClick = { viewModel.selectTab(tab) },
                                text = { Text(if (tab == ProfileTab.Details) stringResource(R.string.profile_about_title) else tab.name) },
                            )
                        }
                    }
                    if (uiState.selectedTab == ProfileTab.Details) {
                        Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                            // Photo taps in the details do nothing on this screen.
                            ProfileDetails(profile = profile, onPhotoClick = { _, _ -> })
                        }
                    } else {
                        // The post type passed on depends on the tab, "like" for Liked and "self"
                        // for Published, and it is always sent with the route's user id.
                        ProfilePosts(uiState, onLoadMore = viewModel::loadMore) { postId ->
                            val loadPostType = if (uiState.selectedTab == ProfileTab.Liked) "like" else "self"
                            onOpenPost(postId, loadPostType, uiState.userId)
                        }
                    }
                }
            }
        }
    }

    // Drawn after the Scaffold so it lies over the screen; the confirm button shows loading while
    // isBlocking is set.
    if (uiState.showBlockConfirmation) {
        AppAlertDialog(
            onDismissRequest = viewModel::dismissBlockConfirmation,
            confirmText = stringResource(R.string.profile_dialog_button),
            onConfirm = viewModel::confirmBlock,
            title = ProfileScreenComposableSingletons.dialogTitle,
            text = ProfileScreenComposableSingletons.dialogMessage,
            dismissText = stringResource(android.R.string.cancel),
            confirmLoading = uiState.isBlocking,
        )
    }
    // Dismissing the prompt calls clearTransientState, and the prompt's text falls back to the
    // shared message.
    uiState.loveChatPrompt?.let { prompt ->
        AppAlertDialog(
            onDismissRequest = viewModel::clearTransientState,
            confirmText = stringResource(R.string.profile_dialog_button),
            onConfirm = viewModel::confirmGreetingPrompt,
            text = { Text(prompt.message ?: failedMessage) },
            dismissText = stringResource(android.R.string.cancel),
        )
    }
}

/** The selected post tab as a two-column staggered grid; reaching its end loads the next page. */
@Composable
private fun ProfilePosts(uiState: ProfileUiState, onLoadMore: () -> Unit, onOpen: (String) -> Unit) {
    val posts = uiState.selectedPostState.items
    val gridState = rememberLazyStaggeredGridState()
    // atEnd is true when the last visible item is the grid's last. With 10 posts and item 9
    // visible it holds. An empty grid compares null with -1, so atEnd is false.
    val atEnd by remember(gridState) {
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == gridState.layoutInfo.totalItemsCount - 1 }
    }
    // snapshotFlow emits each change of atEnd rather than every frame, and PostsChangeCollector
    // receives those values.
    LaunchedEffect(gridState) { snapshotFlow { atEnd }.collect(PostsChangeCollector(onLoadMore)) }
    val content = ProfileStaggeredItemContent(posts, uiState.selectedTab, uiState, onOpen)
    LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Fixed(2), state = gridState, modifier = Modifier.fillMaxSize()) {
        // postId is the item key, so it must be unique within the selected tab's posts.
        items(posts.size, key = { posts[it].postId }) { index -> content.itemContent(this, index) }
    }
}

/**
 * A Server error gives its own message when it has one. A null error, any other kind of error, or
 * a Server error without a message gives the fallback.
 */
private fun ProfileError?.toMessage(fallback: String): String = (this as? ProfileError.Server)?.message ?: fallback
