/*
 * Renders the in-call screen for voice and video calls from one CallUiState and reports each user
 * action through a callback, keeping only UI-local state such as the drag offset and the duration
 * clock. CallScreen stacks its layers in one Box: a dimmed avatar backdrop, native
 * TXCloudVideoView surfaces, the header, the timer or failure text, floating gift and assistant
 * buttons, the assistant panel, the control row, and a transition notice. It chooses among them
 * from the session state, the call type and the clear-screen flag. The settings and gift bottom
 * sheets sit outside that Box and appear when their visibility flags are set. The video surfaces
 * are created once and handed to the caller through attach and detach callbacks, so the caller
 * binds and unbinds its video streams there. The assistant panel renders a feed of ChatItem
 * entries.
 */
package com.obdavex.chat.feature.message.call.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState
import com.obdavex.chat.feature.message.chat.presentation.RedBeanAmounts
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.coroutines.delay
import util.resolveUrl

/**
 * Every flag is read from state and every tap goes to a callback, so nothing changes on screen
 * until the caller updates state. Children of the root Box are drawn in the order written, so
 * later layers such as the controls, the restore button and the transition notice sit above the
 * video surfaces.
 */
@Composable
fun CallScreen(
    state: CallUiState,
    onHangUp: () -> Unit,
    onToggleMicrophone: () -> Unit,
    onToggleSpeaker: () -> Unit,
    onSwitchCamera: () -> Unit,
    onAttachLocalView: (TXCloudVideoView) -> Unit,
    onDetachLocalView: (TXCloudVideoView) -> Unit,
    onAttachRemoteView: (TXCloudVideoView) -> Unit,
    onDetachRemoteView: (TXCloudVideoView) -> Unit,
    onOpenRecharge: () -> Unit,
    onOpenVip: () -> Unit,
    onShowSettings: () -> Unit,
    onDismissSettings: () -> Unit,
    onOpenTranslationSettings: () -> Unit,
    onOpenReport: () -> Unit,
    onShowGiftSheet: () -> Unit,
    onDismissGiftSheet: () -> Unit,
    onRetryGiftLoad: () -> Unit,
    onSelectGift: (String) -> Unit,
    onSelectGiftCount: (Int) -> Unit,
    onSendGift: () -> Unit,
    onOpenAssistant: () -> Unit,
    onCloseAssistant: () -> Unit,
    onToggleTranscriptTranslation: (String) -> Unit,
    onToggleTranscriptExplanation: (String) -> Unit,
    onShowControls: () -> Unit,
    onClearScreen: () -> Unit,
    onRestoreScreen: () -> Unit,
) {
    // Only the Connected state counts here. Calling, Joining, Failed and the rest all keep the
    // timer hidden, the tap-to-show-controls handler disabled and the assistant panel off.
    val connected = state.sessionState is CallState.Connected
    // All three must hold: a video call, a connected session and remote video reported ready.
    // Otherwise the remote view stays composed and is only made transparent.
    val remoteVideoVisible = state.type == CallType.Video && connected && state.remoteVideoReady
    // Horizontal drag distance in pixels for the current gesture, negative for leftward. It is
    // reset at start, end and cancel, so a gesture never inherits the previous one's distance.
    var dragOffset by remember { mutableFloatStateOf(0f) }
    // The drag detector and the tap handler both sit on the root. The tap shows no ripple and is
    // disabled until the call connects and while the screen is cleared, so taps before connection
    // do nothing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(state.isClearScreen) {
                // The key on isClearScreen restarts this block whenever the flag flips. While the
                // screen is cleared no drag detector is installed at all, so only the restore
                // button can bring the overlay back.
                if (!state.isClearScreen) {
                    // Swiping far enough to the left clears the screen.
                    detectHorizontalDragGestures(
                        onDragStart = { dragOffset = 0f },
                        onDragEnd = {
                            if (dragOffset < -80.dp.toPx()) {
                                // The threshold is in dp converted to pixels, so it scales with
                                // density. At 2.75x, 80dp is 220px: a leftward drag summing to
                                // -230px clears the screen and -200px does not. Rightward movement
                                // only raises dragOffset, so it can never trigger this.
                                onClearScreen()
                            }
                            dragOffset = 0f
                        },
                        onDragCancel = { dragOffset = 0f },
                        onHorizontalDrag = { _, delta -> dragOffset += delta },
                    )
                }
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = connected && !state.isClearScreen,
                onClick = onShowControls,
            ),
    ) {
        // This is the base layer for both call types: the peer avatar cropped to fill, dimmed by
        // the 70% black box drawn over it. Voice calls and not-yet-ready video show this behind
        // the controls.
        AsyncImage(
            model = state.avatarUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)))
        // The video surfaces are composed only for video calls. If type left Video, both views
        // would leave composition and their detach callbacks would run.
        if (state.type == CallType.Video) {
            // The fixed key gives each native view a stable identity, so the factory, and with it
            // onAttach, runs once per view.
            key("remote-video") {
                CallVideoView(
                    onAttach = onAttachRemoteView,
                    onDetach = onDetachRemoteView,
                    active = remoteVideoVisible,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Before connection the local camera preview fills the screen. Once connected it moves
            // to a 120x163dp rounded tile at the top end, 75dp below the status bar, which puts it
            // under the duration text at 52dp. Only the modifier changes, so the same native view
            // is kept.
            key("local-video") {
                CallVideoView(
                    onAttach = onAttachLocalView,
                    onDetach = onDetachLocalView,
                    active = state.localVideoReady,
                    modifier =
                        if (connected) {
                            Modifier
                                .align(Alignment.TopEnd)
                                .statusBarsPadding()
                                .padding(top = 75.dp, end = 12.dp)
                                .size(120.dp, 163.dp)
                                .clip(RoundedCornerShape(9.dp))
                        } else {
                            Modifier.fillMaxSize()
                        },
                )
            }
            // Drawn after both video views, this avatar and dim cover the whole screen, remote
            // video included, until the local preview reports ready.
            if (!state.localVideoReady) {
                AsyncImage(
                    model = state.avatarUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)))
            }
        }

        // Clearing the screen removes the header and the other overlays gated below. The video or
        // avatar, the duration, any failure text and the transition notice stay visible.
        if (!state.isClearScreen) {
            CallHeader(
                state,
                onShowSettings,
                Modifier.align(Alignment.TopCenter).statusBarsPadding().padding(top = 10.dp),
            )
        }

        // The cast cannot fail, because connected was computed as an is-check on this same
        // sessionState.
        if (connected) {
            CallDuration(
                connectedAt = (state.sessionState as CallState.Connected).connectedAt,
                modifier = Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 52.dp, end = 12.dp),
            )
        } else if (state.sessionState is CallState.Failed) {
            // Failure text appears centered in place of the timer. Other non-connected states show
            // neither.
            CallStatus(state.sessionState, Modifier.align(Alignment.Center))
        }

        if (!state.isClearScreen) {
            // assistantQuotaAvailable is nullable: true and null both count as available, and only
            // an explicit false greys the button. The flag changes only the colors and icon, since
            // the tap still reaches onOpenAssistant.
            CallFloatActions(
                assistantEnabled = connected && state.assistantQuotaAvailable != false,
                onShowGiftSheet = onShowGiftSheet,
                onOpenAssistant = onOpenAssistant,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 13.dp, bottom = 170.dp),
            )
        }

        // The panel needs three things: the screen not cleared, the panel flag set and a connected
        // session. Losing the connection hides it even while assistantPanelVisible stays true.
        if (!state.isClearScreen && state.assistantPanelVisible && connected) {
            CallAssistantPanel(
                state = state,
                onClose = onCloseAssistant,
                onOpenVip = onOpenVip,
                onToggleTranscriptTranslation = onToggleTranscriptTranslation,
                onToggleTranscriptExplanation = onToggleTranscriptExplanation,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 96.dp, bottom = 140.dp)
                    .width(295.dp)
                    .fillMaxHeight(),
            )
        }

        // The control row follows controlsVisible, which the caller owns. A background tap while
        // connected asks for it through onShowControls.
        if (state.controlsVisible && !state.isClearScreen) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(start = 30.dp, end = 30.dp, bottom = 35.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // The label and icon both follow isMicrophoneMuted, so they show the current mic
                // state. The tap only asks the caller to toggle it.
                CallControl(
                    label = stringResource(if (state.isMicrophoneMuted) R.string.call_mic_off else R.string.call_mic_on),
                    icon = if (state.isMicrophoneMuted) R.drawable.ic_call_mic_off else R.drawable.ic_call_mic_on,
                    onClick = onToggleMicrophone,
                )
                CallControl(
                    label = stringResource(R.string.call_hang_up),
                    icon = R.drawable.ic_call_hang_up,
                    backgroundColor = Color(0xFFFF4343),
                    onClick = onHangUp,
                )
                // The third slot depends on call type. Video calls get camera switching with a
                // fixed icon, and voice calls get the speaker toggle with an icon following
                // isSpeakerEnabled. The label, icon and callback are each chosen by the same type
                // test, so they always match.
                CallControl(
                    label = stringResource(
                        if (state.type == CallType.Video) R.string.call_switch_camera else R.string.call_speaker,
                    ),
                    icon =
                        if (state.type == CallType.Video) {
                            R.drawable.ic_call_switch_camera
                        } else if (state.isSpeakerEnabled) {
                            R.drawable.ic_call_speaker_on
                        } else {
                            R.drawable.ic_call_speaker_off
                        },
                    onClick = if (state.type == CallType.Video) onSwitchCamera else onToggleSpeaker,
                )
            }
        }

        if (state.isClearScreen) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .navigationBarsPadding()
                    .padding(end = 15.dp, bottom = 15.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable(onClick = onRestoreScreen),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_call_restore),
                    contentDescription = stringResource(R.string.call_restore_screen),
                    modifier = Modifier.size(23.dp),
                )
            }
        }

        // Drawn last inside the Box, the notice lies above every other layer, the restore button
        // included. A null notice draws nothing.
        state.transitionNotice?.let { notice ->
            CallTransitionFeedback(
                notice = notice,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }

    // The sheets are placed outside the Box because ModalBottomSheet shows in its own window above
    // the screen. Each stays until its visibility flag turns false.
    if (state.isSettingsVisible) {
        CallSettingsSheet(
            onDismiss = onDismissSettings,
            onTranslation = onOpenTranslationSettings,
            onReport = onOpenReport,
        )
    }

    if (state.isGiftSheetVisible) {
        CallGiftSheet(
            state = state,
            onDismiss = onDismissGiftSheet,
            onRetry = onRetryGiftLoad,
            onSelectGift = onSelectGift,
            onSelectGiftCount = onSelectGiftCount,
            onSend = onSendGift,
            onRecharge = onOpenRecharge,
        )
    }
}

/**
 * For Connected, the caller's modifier positions a bare pill and taps pass through to the layers
 * below. For Ending and Ended, that modifier is dropped for a full-size box, which still centers
 * the pill through contentAlignment.
 */
@Composable
private fun CallTransitionFeedback(
    notice: CallTransitionNotice,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // While the call is ending the notice covers the whole screen and swallows taps.
    val containerModifier =
        if (notice != CallTransitionNotice.Connected) {
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.35f))
                .clickable(interactionSource = interactionSource, indication = null, onClick = {})
        } else {
            modifier
        }
    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.72f))
                .padding(horizontal = 18.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only Ending adds an 18dp white spinner and an 8dp gap before the text.
            if (notice == CallTransitionNotice.Ending) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // As an expression this when must be exhaustive, so a new CallTransitionNotice value
            // needs its own string before this compiles.
            Text(
                text = stringResource(
                    when (notice) {
                        CallTransitionNotice.Connected -> R.string.call_notice_connected
                        CallTransitionNotice.Ending -> R.string.call_notice_ending
                        CallTransitionNotice.Ended -> R.string.call_notice_ended
                    },
                ),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Wraps one native TXCloudVideoView. The factory creates the view once and passes it to onAttach
 * right away. onRelease passes the same instance to onDetach when the AndroidView leaves
 * composition, so attach and detach calls pair up per instance. Hiding is done with alpha rather
 * than removal, which keeps the native view and its binding alive while invisible.
 */
@Composable
private fun CallVideoView(
    onAttach: (TXCloudVideoView) -> Unit,
    onDetach: (TXCloudVideoView) -> Unit,
    active: Boolean,
    modifier: Modifier,
) {
    AndroidView(
        factory = { context ->
            TXCloudVideoView(context).also { onAttach(it) }
        },
        modifier = modifier.alpha(if (active) 1f else 0f).background(Color.Black),
        onRelease = onDetach,
    )
}

/**
 * Peer badge on the left, a flexible spacer, and a settings button on the right. The whole
 * 36dp-high icon-and-text row is the tap target.
 */
@Composable
private fun CallHeader(
    state: CallUiState,
    onShowSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CallPeerHeader(
            name = state.displayName,
            avatarUrl = state.avatarUrl,
            age = state.age,
            gender = state.gender,
        )
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.height(36.dp).clickable(onClick = onShowSettings),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_call_settings),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(stringResource(R.string.call_settings), color = Color.White, fontSize = 12.sp)
        }
    }
}

/**
 * A fixed 168dp pill. The name takes the width left after the 28dp avatar, the 40dp gender badge
 * and the spacers, and is cut to one line with an ellipsis.
 */
@Composable
private fun CallPeerHeader(
    name: String,
    avatarUrl: String,
    age: String,
    gender: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .width(168.dp)
            .height(36.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Color.Black.copy(alpha = 0.3f)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(4.dp))
        AsyncImage(
            model = avatarUrl,
            contentDescription = null,
            modifier = Modifier.size(28.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Only "G", matched case-insensitively, selects the pink gradient and female icon. Any
        // other value gets the yellow gradient and male icon.
        val isGirl = gender.equals("G", ignoreCase = true)
        // The gradient fills the whole 40x18dp badge. The inner row has no background of its own,
        // so its padding only insets the icon and age text.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(
                    Brush.horizontalGradient(
                        if (isGirl) {
                            listOf(Color(0xFFF59DF9), Color(0xFFEB8CAF))
                        } else {
                            listOf(Color(0xFFF9ED9D), Color(0xFFEBDE8C))
                        },
                    ),
                )
                .padding(1.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .padding(start = 4.dp, end = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(if (isGirl) R.drawable.ic_gender_female else R.drawable.ic_gender_male),
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                )
                Spacer(modifier = Modifier.width(1.dp))
                // Age is clipped on one line without wrapping or ellipsis, so a long value is cut
                // at the badge edge.
                Text(
                    age,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
    }
}

/**
 * The sheet has three rows: translation settings, report and cancel. Cancel calls the same
 * onDismiss as a scrim tap or back. The sheet disappears only once the caller clears
 * isSettingsVisible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CallSettingsSheet(
    onDismiss: () -> Unit,
    onTranslation: () -> Unit,
    onReport: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            CallSettingsRow(stringResource(R.string.call_settings_translation), onTranslation)
            CallSettingsRow(stringResource(R.string.call_settings_report), onReport)
            CallSettingsRow(stringResource(R.string.cancel), onDismiss, danger = true)
        }
    }
}

/**
 * danger only switches the label to a lighter gray. The 52dp row is clickable across its full
 * width.
 */
@Composable
private fun CallSettingsRow(
    label: String,
    onClick: () -> Unit,
    danger: Boolean = false,
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(52.dp).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = if (danger) Color(0xFF777777) else Color(0xFF222222), fontSize = 16.sp)
    }
}

/**
 * A header with balance and recharge, then a 235dp content area holding a spinner, a message or a
 * 4-column gift grid, then the count chips and the send button. Each choice goes out through a
 * callback and is read back from state, so highlights move only after the caller updates
 * selectedGiftId or selectedGiftCount.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CallGiftSheet(
    state: CallUiState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onSelectGift: (String) -> Unit,
    onSelectGiftCount: (Int) -> Unit,
    onSend: () -> Unit,
    onRecharge: () -> Unit,
) {
    // With sheet gestures off, the sheet cannot be dragged shut. It closes through
    // onDismissRequest (a scrim tap or back) or when isGiftSheetVisible turns false.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetGesturesEnabled = false,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.gift),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Image(
                    painter = painterResource(R.drawable.ic_coin),
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                )
                // A null balance shows as empty text rather than zero, while the coin icon stays.
                Text(
                    state.redBeanBalance?.toString() ?: "",
                    modifier = Modifier.padding(horizontal = 5.dp),
                    color = Color(0xFF27292A),
                    fontSize = 14.sp,
                )
                AppButton(
                    onClick = onRecharge,
                    modifier = Modifier.height(24.dp),
                    brush = SolidColor(Color(0xFF4F8CFF)),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                ) {
                    Text(stringResource(R.string.recharge), color = Color.White, fontSize = 12.sp)
                }
            }
            // The spinner shows only while loading with nothing to show yet. A reload while gifts
            // are already present keeps the grid visible.
            if (state.isGiftLoading && state.gifts.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(235.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = Color(0xFFEE9F1F))
                }
            } else if (state.gifts.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(235.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A failed load shows the retry message and makes it tappable. A plain empty
                    // list shows the empty message with clicks disabled. All three branches share
                    // the 235dp height, so the sheet does not jump between them.
                    Text(
                        stringResource(if (state.giftLoadFailed) R.string.gift_load_failed_retry else R.string.gift_empty),
                        modifier = Modifier.clickable(enabled = state.giftLoadFailed, onClick = onRetry),
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                    )
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxWidth().height(235.dp),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                ) {
                    // Gift ids act as lazy keys and must be unique within state.gifts, since lazy
                    // layouts reject duplicate keys. The highlight compares each id with
                    // selectedGiftId.
                    items(state.gifts, key = { it.id }) { gift ->
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(
                                    if (gift.id == state.selectedGiftId) Color(0xFFFFF7F7) else Color.Transparent,
                                )
                                .clickable { onSelectGift(gift.id) },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            AsyncImage(
                                model = resolveAssetUrl(gift.imageUrl),
                                contentDescription = gift.name,
                                modifier = Modifier.size(48.dp),
                                contentScale = ContentScale.Fit,
                            )
                            Text(gift.name, color = Color(0xFF222222), fontSize = 12.sp, maxLines = 1)
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(stringResource(R.string.gift_count), color = Color(0xFF808589), fontSize = 15.sp)
                Row(
                    modifier = Modifier.weight(1f).padding(horizontal = 5.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Selection is by value equality, so duplicate entries in RedBeanAmounts
                    // would highlight together.
                    RedBeanAmounts.forEach { count ->
                        Box(
                            modifier = Modifier
                                .height(24.dp)
                                .widthIn(min = 24.dp)
                                .clip(CircleShape)
                                .background(
                                    if (state.selectedGiftCount == count) Color(0xFFEE9F1F) else Color(0xFFF6F7F9),
                                )
                                .clickable { onSelectGiftCount(count) }
                                .padding(horizontal = 6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                count.toString(),
                                color = if (state.selectedGiftCount == count) Color.White else Color(0xFF9CA2A6),
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
                // Send is enabled once a gift id is chosen and no purchase is running; the count
                // is not checked here. While purchasing, the spinner replaces the label and the
                // disabled state blocks repeated sends.
                AppButton(
                    onClick = onSend,
                    modifier = Modifier.size(60.dp, 28.dp),
                    enabled = state.selectedGiftId.isNotBlank() && !state.isPurchasingGift,
                    brush = SolidColor(Color(0xFFFF7C29)),
                ) {
                    if (state.isPurchasingGift) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Text(stringResource(R.string.gift_send), color = Color.White, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}

/**
 * A translucent column: a title bar with close, a scrolling feed taking the leftover height, and
 * an optional tips box pinned under it. The feed always starts with a safety hint, then
 * state.assistantFeed in order, then the quota prompt and a loading line when those apply.
 */
@Composable
private fun CallAssistantPanel(
    state: CallUiState,
    onClose: () -> Unit,
    onOpenVip: () -> Unit,
    onToggleTranscriptTranslation: (String) -> Unit,
    onToggleTranscriptExplanation: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.3f))
            .padding(start = 10.dp, top = 6.dp, end = 6.dp, bottom = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(36.dp).padding(start = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_call_assistant_logo),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Text(
                stringResource(R.string.call_assistant_title),
                modifier = Modifier.padding(start = 7.dp).weight(1f),
                color = Color(0xFFD5BCFB),
                fontSize = 14.sp,
            )
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier.size(24.dp).clickable(onClick = onClose).padding(2.dp),
            )
        }
        // weight(1f) lets the list fill whatever height remains after the title row and tips box
        // are measured, so the tips never scroll away.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(top = 2.dp, end = 4.dp),
            contentPadding = PaddingValues(bottom = 5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            item(key = "safety-hint") {
                CallAssistantDarkChip(stringResource(R.string.call_assistant_safety_hint))
            }
            // Feed items are keyed by itemId, which must be unique and must differ from the fixed
            // keys "safety-hint", "quota" and "loading" used in the same list. The transcript
            // toggles pass the item's id back so the caller can locate it.
            items(state.assistantFeed, key = { it.itemId }) { item ->
                when (item) {
                    is ChatItem.Risk -> CallAssistantRisk(item)
                    is ChatItem.Gift -> CallAssistantGift(item, state.displayName)
                    is ChatItem.Transcript -> CallAssistantTranscript(
                        item = item,
                        peerName = state.displayName,
                        onTranslate = { onToggleTranscriptTranslation(item.itemId) },
                        onExplain = { onToggleTranscriptExplanation(item.itemId) },
                    )
                }
            }
            // Shown only for an explicit false; a null quota shows nothing. This matches the
            // floating button, which greys out only on false.
            if (state.assistantQuotaAvailable == false) {
                item(key = "quota") {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CallAssistantDarkChip(stringResource(R.string.call_assistant_quota_exhausted), Color.Yellow)
                        AppButton(
                            onClick = onOpenVip,
                            modifier = Modifier.fillMaxWidth().height(38.dp).padding(top = 8.dp),
                            brush = SolidColor(Color(0xFFF6A51B)),
                        ) {
                            Text(stringResource(R.string.call_assistant_open_vip), color = Color.White, fontSize = 14.sp)
                        }
                    }
                }
            }
            // Appended as the last list item while assistantLoading is true.
            if (state.assistantLoading) {
                item(key = "loading") {
                    Text("正在生成翻译与解释...", color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(8.dp))
                }
            }
        }
        // Topics are joined with newlines into one Text beside the title, so each topic starts its
        // own line. An empty list hides the box entirely.
        if (state.assistantTopics.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFFFF7F7))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(stringResource(R.string.call_assistant_tips_title), color = Color(0xFF292530), fontSize = 14.sp)
                Text(
                    state.assistantTopics.joinToString("\n"),
                    modifier = Modifier.padding(start = 4.dp).weight(1f),
                    color = Color(0xFF424242),
                    fontSize = 14.sp,
                    lineHeight = 16.sp,
                )
            }
        }
    }
}

/**
 * A dark rounded bubble capped at 253dp wide, the same cap the risk and explanation bubbles use.
 * The text color defaults to white; the quota notice passes yellow.
 */
@Composable
private fun CallAssistantDarkChip(
    text: String,
    color: Color = Color.White,
) {
    Box(
        modifier = Modifier
            .widthIn(max = 253.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF222222))
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        Text(text, color = color, fontSize = 14.sp, lineHeight = 20.sp)
    }
}

@Composable
private fun CallAssistantTranscript(
    item: ChatItem.Transcript,
    peerName: String,
    onTranslate: () -> Unit,
    onExplain: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.Start) {
        val speaker = if (item.isSelf) stringResource(R.string.call_assistant_me) else peerName
        // Translation replaces the source text only when showTranslation is set and the
        // translation is non-blank. For example, with showTranslation true and translation still
        // blank, the chip shows the source text and the button still reads translate.
        val content =
            if (item.showTranslation && item.translation.isNotBlank()) item.translation else item.sourceText
        CallAssistantDarkChip("$speaker: $content")
        // Translate and explain actions appear only under the peer's lines, never under the user's
        // own.
        if (!item.isSelf) {
            Row(modifier = Modifier.padding(top = 5.dp)) {
                CallAssistantAction(
                    text = stringResource(
                        if (item.showTranslation && item.translation.isNotBlank()) {
                            R.string.call_assistant_hide_translation
                        } else {
                            R.string.call_assistant_translate
                        },
                    ),
                    color = Color(0xFFD5BCFB),
                    loading = item.isTranslating,
                    onClick = onTranslate,
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Unlike translate, this label follows showExplanation alone. It reads hide as
                // soon as the flag is set, even while the explanation is still blank and the box
                // below is not drawn.
                CallAssistantAction(
                    text = stringResource(
                        if (item.showExplanation) R.string.call_assistant_hide_explanation else R.string.call_assistant_explain,
                    ),
                    color = Color(0xFFB1D2FC),
                    loading = item.isExplaining,
                    onClick = onExplain,
                )
            }
        }
        if (item.showExplanation && item.explanation.isNotBlank()) {
            Row(
                modifier = Modifier
                    .widthIn(max = 253.dp)
                    .padding(top = 5.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFFFF7F7))
                    .padding(horizontal = 9.dp, vertical = 12.dp),
            ) {
                Text(
                    stringResource(R.string.call_assistant_explanation_title),
                    color = Color(0xFF1A73E8),
                    fontSize = 13.sp,
                )
                Text(
                    item.explanation,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF424242),
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/**
 * An outlined pill. While loading, the click is disabled and a 12dp spinner follows the text, so
 * the toggle cannot fire again until the caller clears the loading flag.
 */
@Composable
private fun CallAssistantAction(
    text: String,
    color: Color,
    loading: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(24.dp)
            .widthIn(min = 48.dp)
            .clip(CircleShape)
            .border(1.dp, color, CircleShape)
            .clickable(enabled = !loading, onClick = onClick)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, color = color, fontSize = 12.sp)
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(start = 4.dp).size(12.dp),
                color = color,
                strokeWidth = 1.dp,
            )
        }
    }
}

/**
 * isSelf picks the sent text or the received text formatted with the peer's name. Below it is a
 * 123x54dp card with the gift image and its count; a count of 3 shows "× 3".
 */
@Composable
private fun CallAssistantGift(
    item: ChatItem.Gift,
    peerName: String,
) {
    Column(horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFFF7C29))
                .padding(horizontal = 10.dp, vertical = 4.dp),
        ) {
            Text(
                if (item.isSelf) {
                    stringResource(R.string.call_assistant_gift_sent)
                } else {
                    stringResource(R.string.call_assistant_gift_received, peerName)
                },
                color = Color.White,
                fontSize = 14.sp,
            )
        }
        Row(
            modifier = Modifier
                .padding(top = 5.dp)
                .size(123.dp, 54.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0x80EE9F1F))
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = resolveAssetUrl(item.imageUrl),
                contentDescription = null,
                modifier = Modifier.size(32.dp, 41.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                "× ${item.count}",
                modifier = Modifier.padding(start = 17.dp),
                color = Color.White,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * Safety risks get a red border and red text; other risk items use the plain white-on-dark bubble.
 * The empty Modifier in then() leaves the chain unchanged for the non-safety case.
 */
@Composable
private fun CallAssistantRisk(
    item: ChatItem.Risk,
) {
    Box(
        modifier = Modifier
            .widthIn(max = 253.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xE0222222))
            .then(
                if (item.isSafetyRisk) {
                    Modifier.border(1.dp, Color(0xFFFF3B30), RoundedCornerShape(10.dp))
                } else {
                    Modifier
                },
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        Text(
            item.text,
            color = if (item.isSafetyRisk) Color(0xFFFF3B30) else Color.White,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    }
}

/**
 * Gift and assistant buttons stacked in a 52x148dp column. SpaceBetween pushes them apart, leaving
 * 148 - 52 - 47 = 49dp between them.
 */
@Composable
private fun CallFloatActions(
    assistantEnabled: Boolean,
    onShowGiftSheet: () -> Unit,
    onOpenAssistant: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.width(52.dp).height(148.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_call_gift),
            contentDescription = stringResource(R.string.gift),
            modifier = Modifier.size(52.dp).clickable(onClick = onShowGiftSheet),
        )
        Box(
            modifier = Modifier
                .size(47.dp)
                .clip(CircleShape)
                .background(Color(if (assistantEnabled) 0xFFEADCFF else 0xFFDEDEDE))
                .clickable(onClick = onOpenAssistant),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(
                    if (assistantEnabled) R.drawable.ic_call_assistant else R.drawable.ic_call_assistant_disabled,
                ),
                contentDescription = stringResource(R.string.call_assistant),
                modifier = Modifier.size(28.dp),
            )
        }
    }
}

/**
 * A round 68dp button with a label under it. The icon is drawn at 50dp, except the switch-camera
 * drawable, which fills the full 68dp circle. The test is by resource id, so any other drawable
 * passed here is drawn at 50dp.
 */
@Composable
private fun CallControl(
    label: String,
    icon: Int,
    backgroundColor: Color = Color.Black.copy(alpha = 0.2f),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.width(68.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(68.dp)
                .clip(CircleShape)
                .background(backgroundColor)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = label,
                modifier = Modifier.size(if (icon != R.drawable.ic_call_switch_camera) 50.dp else 68.dp),
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            label,
            color = Color(0xFFFAFAFA),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp,
        )
    }
}

/**
 * Shows elapsed mm:ss since connectedAt, an epoch-millisecond timestamp compared against
 * System.currentTimeMillis. The remembered clock and the ticker are both keyed on connectedAt, so
 * a new connection time restarts them. The loop stops when the effect leaves composition.
 */
@Composable
private fun CallDuration(connectedAt: Long, modifier: Modifier = Modifier) {
    var now by remember(connectedAt) { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(connectedAt) {
        while (true) {
            // Ticks run one second apart from when the effect started, not aligned to wall-clock
            // seconds, so the shown value can trail the true elapsed time by up to a second.
            delay(1_000)
            now = System.currentTimeMillis()
        }
    }
    // Clamped at zero, so a connectedAt slightly ahead of the device clock shows 00:00 instead of
    // a negative time. For example, 125,400 ms elapsed gives 125 s, shown as 02:05.
    val seconds = ((now - connectedAt) / 1_000).coerceAtLeast(0L)
    val minutes = seconds / 60
    // Minutes are never wrapped into hours: 3,725 s shows as 62:05.
    val remainder = seconds % 60
    Text(
        text = String.format("%02d:%02d", minutes, remainder),
        modifier = modifier.width(120.dp),
        color = Color(0xFFFAFAFA),
        fontSize = 14.sp,
        textAlign = TextAlign.End,
    )
}

/**
 * Draws the failure message using the caller's positioning plus 24dp side padding, centered and in
 * white.
 */
@Composable
private fun CallStatus(state: CallState, modifier: Modifier = Modifier) {
    when (state) {
        is CallState.Failed -> {
            // A blank failure message falls back to the generic string. The when lists every
            // CallState, so a new state must be added here. Only Failed draws anything.
            val message = state.message.takeIf { it.isNotBlank() } ?: stringResource(R.string.call_status_failed)
            Text(
                message,
                modifier = modifier.padding(horizontal = 24.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }
        CallState.Idle, CallState.Calling, CallState.Joining -> Unit
        is CallState.Connected -> Unit
        is CallState.Ended -> Unit
    }
}

/**
 * Passes an image path together with the object storage base URL from EnvironmentConfig.instance
 * to resolveUrl, and its result is what the image loader fetches. The gift grid and the gift feed
 * cards both load their images through it.
 */
private fun resolveAssetUrl(path: String): String =
    resolveUrl(path, EnvironmentConfig.instance.objectStorageUrl.toString())
