/*
 * Renders the match tab from MatchUiState alone and hands every tap back through callbacks. The
 * body is a header row, an optional filter-guide row, and one content slot. In priority order,
 * that slot shows the first profile's card, an error with retry, or the matching state. The
 * snackbar host floats over the bottom, and the love-chat photo prompt opens as a dialog.
 * MatchCard is keyed per recommendation and lays its action buttons over a scrolling list.
 * MatchingState shows the prompts and a VIP button for an empty deck.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.match.MatchProfile
import app.match.MatchStatus
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.ErrorContent
import feature.match.component.MatchProfileDetails
import feature.match.component.MatchProfileSummary
import feature.match.component.MatchingContent

/**
 * The match tab's deck: the first recommended profile as a scrolling card with pass, chat and
 * video-call actions; the matching animation while the deck is empty; the filter guide and the
 * photo prompt of a love chat.
 */
@Composable
internal fun MatchScreen(
    uiState: MatchUiState,
    onRetry: () -> Unit,
    onOpenTune: () -> Unit,
    onOpenRecharge: () -> Unit,
    onOpenVip: () -> Unit,
    onDislike: () -> Unit,
    onOpenChat: () -> Unit,
    onPhotoPrompt: () -> Unit,
    onPhotoConfirm: () -> Unit,
    onVideoInvite: () -> Unit,
    onTranslationSetting: () -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // The outer Box lets the snackbar host sit over the column instead of taking layout space.
    Box(modifier = modifier.fillMaxSize().background(Color.White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // A fixed 56dp header. The weighted title fills the width so the filter icon stays at
            // the end, and tapping the icon opens the tune filter.
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.weight(1f)) { MatchScreenComposables.textContent() }
                Box(modifier = Modifier.clickable(onClick = onOpenTune)) { MatchScreenComposables.iconContent() }
            }
            // The guide points at the filter until it is opened or closed.
            if (uiState.showFilterGuide) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The guide's main button opens the same filter as the header icon.
                    AppButton(
                        onClick = onOpenTune,
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                        content = MatchScreenComposables.appButtonWithIconContent,
                    )
                    Text(
                        text = "×",
                        modifier = Modifier.clickable(onClick = onOpenRecharge).padding(horizontal = 8.dp),
                        color = Color(0xFF999999),
                        fontSize = 24.sp,
                    )
                }
            }
            // weight(1f) gives the content slot all the height left under the header and guide. A
            // shown guide row shrinks the card area instead of pushing it off screen.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                val profile = uiState.firstProfile
                // Order matters: a profile wins even when an error is set, and the matching state
                // shows only when there is neither.
                when {
                    profile != null -> MatchCard(
                        profile = profile,
                        uiState = uiState,
                        onDislike = onDislike,
                        onOpenChat = onOpenChat,
                        onVideoInvite = onVideoInvite,
                        onTranslationSetting = onTranslationSetting,
                    )
                    // An error with no profiles to show offers a retry; with profiles it only
                    // reaches the snackbar.
                    uiState.error != null -> ErrorContent(
                        message = stringResource(uiState.error.getErrorMessageRes()),
                        modifier = Modifier.align(Alignment.Center),
                        actionLabel = stringResource(R.string.retry),
                        onActionClick = onRetry,
                    )
                    else -> MatchingState(uiState = uiState, onOpenVip = onOpenVip)
                }
            }
        }
        // Drawn after the column, so it sits on top of the card at the bottom.
        AppSnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
    // The dialog shows while the prompt text is non-null. Dismissing calls onPhotoPrompt and
    // confirming calls onPhotoConfirm; the screen itself never clears the prompt.
    uiState.loveChatPhotoPrompt?.let { message ->
        AppAlertDialog(
            onDismissRequest = onPhotoPrompt,
            confirmText = stringResource(R.string.edit_profile),
            onConfirm = onPhotoConfirm,
            text = { Text(message) },
            dismissText = stringResource(R.string.cancel),
        )
    }
}

/**
 * Draws one profile: a tall photo with the summary laid over it, the details below, an optional
 * translation link, and a row of actions fixed to the bottom over the list.
 */
@Composable
private fun MatchCard(
    profile: MatchProfile,
    uiState: MatchUiState,
    onDislike: () -> Unit,
    onOpenChat: () -> Unit,
    onVideoInvite: () -> Unit,
    onTranslationSetting: () -> Unit,
) {
    // Keyed on the recommendation, so each new card starts scrolled to the top.
    key(profile.recommendationId) {
        val listState = rememberLazyListState()
        Box(modifier = Modifier.fillMaxSize()) {
            // The 96dp bottom padding leaves room for the overlaid button row (a 64dp button plus
            // a 20dp margin), so the last item can scroll clear of it.
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 96.dp),
            ) {
                item {
                    // A fixed 480dp photo area lets the summary align to its bottom edge whatever
                    // the photo's size.
                    Box(modifier = Modifier.fillMaxWidth().height(480.dp)) {
                        // A plain grey stands in for a missing photo, so the white name still reads.
                        AsyncImage(
                            model = profile.primaryPhoto,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize().background(Color(0xFF8E8E93)),
                            contentScale = ContentScale.Crop,
                        )
                        MatchProfileSummary(
                            profile = profile,
                            isSolidBackground = false,
                            modifier = Modifier.align(Alignment.BottomStart),
                        )
                    }
                }
                item {
                    MatchProfileDetails(
                        profile = profile,
                        topPadding = 16.dp,
                        onPhotoClick = { _, _ -> },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                }
                if (profile.hasTranslation) item {
                    Text(
                        text = stringResource(R.string.chat_more_translation_settings),
                        modifier = Modifier.clickable(onClick = onTranslationSetting).padding(16.dp),
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                    )
                }
            }
            // Laid over the list at the bottom centre, so the buttons stay in place while the card
            // scrolls beneath them.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Pass uses a dark solid brush, which sets it apart from the chat and video
                // buttons that keep AppButton's default brush.
                AppButton(
                    onClick = onDislike,
                    modifier = Modifier.height(48.dp),
                    brush = SolidColor(Color(0xFF333333)),
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    content = MatchScreenComposables.appButtonContent,
                )
                // A request that is still running disables its button.
                AppButton(
                    onClick = onOpenChat,
                    modifier = Modifier.size(64.dp),
                    enabled = !uiState.isStartingChat,
                ) {
                    // The icon is the chat button's only content, so its description gives the
                    // button a spoken label; the video icon has none.
                    Image(
                        painter = painterResource(R.drawable.like_icon),
                        contentDescription = stringResource(R.string.likesLabel),
                        modifier = Modifier.size(32.dp),
                    )
                }
                // The video button appears only when the profile allows it. Its in-flight flag,
                // isStartingVideoCall, is separate from the chat one, so one request does not
                // disable the other button.
                if (profile.showVideoCall) {
                    AppButton(
                        onClick = onVideoInvite,
                        modifier = Modifier.size(48.dp),
                        enabled = !uiState.isStartingVideoCall,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.video_icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The deck is empty: the matching animation with the server's prompts. The second prompt leads to
 * VIP for more recommendations.
 */
@Composable
private fun MatchingState(uiState: MatchUiState, onOpenVip: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MatchingContent(
            avatarUrl = uiState.matchingAvatar,
            modifier = Modifier.fillMaxWidth().height(380.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))
        // A blank primary prompt is skipped rather than drawn as an empty line.
        if (uiState.primaryPrompt.isNotBlank()) {
            Text(uiState.primaryPrompt, color = Color(0xFF333333), fontSize = 16.sp, textAlign = TextAlign.Center)
        }
        // The VIP button needs both the Empty status and a non-blank second prompt; otherwise only
        // the animation and the first prompt show.
        if (uiState.status == MatchStatus.Empty && uiState.secondaryPrompt.isNotBlank()) {
            Spacer(modifier = Modifier.height(20.dp))
            AppButton(onClick = onOpenVip, modifier = Modifier.width(260.dp).height(52.dp)) {
                Text(uiState.secondaryPrompt, color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center)
            }
        }
    }
}

/**
 * Maps each error kind to its own message string. The when has no else branch, so a new MatchError
 * constant will not compile until it gets a message here.
 */
@StringRes
internal fun MatchError.getErrorMessageRes(): Int = when (this) {
    MatchError.Network -> R.string.networkError
    MatchError.Timeout -> R.string.timeoutError
    MatchError.Server -> R.string.serverError
    MatchError.InvalidResponse -> R.string.invalidResponseError
    MatchError.Unknown -> R.string.unknownError
}
