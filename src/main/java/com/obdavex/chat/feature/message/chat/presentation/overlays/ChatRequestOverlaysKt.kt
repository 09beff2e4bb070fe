/*
 * Builds two Compose bottom sheets for a chat screen: a chat request sheet and a "more" menu.
 * ChatRequestBottomSheet reads ChatUiState and, based on chatRequestSheet, shows either a profile
 * card with reject and accept buttons or a reject-reasons picker. It holds no state of its own.
 * The caller's state decides which page shows, which reasons are selected and whether input is
 * locked, and every tap goes back out through a callback. Both pages end with
 * ChatRequestActionRow, whose two buttons are disabled together while a request is being
 * processed. ChatMoreMenu is a separate, dismissible sheet of four text actions.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.message.chat.presentation.ChatRequestSheet
import com.obdavex.chat.feature.message.chat.presentation.ChatUiState
import chat.ChatProfile

/**
 * Stateless entry point for the request sheet: every selection and page change arrives through
 * state, and every user action leaves through one of the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChatRequestBottomSheet(
    state: ChatUiState,
    onOpenProfile: (() -> Unit)?,
    onShowRejectReasons: () -> Unit,
    onToggleRejectReason: (String) -> Unit,
    onToggleOtherRejectReason: () -> Unit,
    onOtherRejectReasonChanged: (String) -> Unit,
    onConsider: () -> Unit,
    onAccept: () -> Unit,
    onReject: () -> Unit,
) {
    // With no profile the function returns before the sheet is created, so nothing is shown even
    // when chatRequestSheet is set.
    val profile = state.profile ?: return
    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Both dismiss paths are shut off: the dismiss request does nothing and sheet gestures are
    // off. The sheet therefore stays open until the caller's state clears chatRequestSheet.
    ModalBottomSheet(
        onDismissRequest = {},
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null,
        properties = ModalBottomSheetProperties(false, false),
    ) {
        // Pages switch only when the caller changes chatRequestSheet, so each callback that should
        // change the page must update that state.
        when (state.chatRequestSheet) {
            // locked mirrors isProcessingChatRequest, so both profile actions are disabled while a
            // request is in flight.
            ChatRequestSheet.Request -> ChatRequestProfileContent(
                profile = profile,
                locked = state.isProcessingChatRequest,
                onOpenProfile = onOpenProfile,
                onShowRejectReasons = onShowRejectReasons,
                onAccept = onAccept
            )

            ChatRequestSheet.RejectReasons -> {
                // Fall back to the comma-separated default reasons when the profile has none
                val reasons = profile.rejectReasonOptions
                    .ifEmpty { stringResource(R.string.chat_reject_reasons_default).split(',') }
                // The caller owns selectedRejectReasons, includeOtherRejectReason and
                // otherRejectReason; this page only reads them and reports toggles and edits back.
                ChatRejectReasonsContent(
                    reasons = reasons,
                    selectedReasons = state.selectedRejectReasons,
                    otherSelected = state.includeOtherRejectReason,
                    otherReason = state.otherRejectReason,
                    submitting = state.isProcessingChatRequest,
                    onToggle = onToggleRejectReason,
                    onToggleOther = onToggleOtherRejectReason,
                    onOtherChanged = onOtherRejectReasonChanged,
                    onReject = onReject,
                    onConsider = onConsider
                )
            }

            // With no page chosen, the sheet stays open but its content is empty.
            null -> Unit
        }
    }
}

/**
 * Profile card for the requester. The link text and the avatar both call onOpenProfile, and the
 * bottom row offers reject and accept.
 */
@Composable
private fun ChatRequestProfileContent(
    profile: ChatProfile,
    locked: Boolean,
    onOpenProfile: (() -> Unit)?,
    onShowRejectReasons: () -> Unit,
    onAccept: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .padding(top = 48.dp, bottom = 24.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null onOpenProfile disables the clickable, so the link still shows but ignores taps.
        // The avatar below follows the same rule.
        Text(
            text = stringResource(R.string.chat_request_profile_link),
            color = Color(0xFF35C76F),
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.End)
                .clickable(enabled = onOpenProfile != null) { onOpenProfile?.invoke() },
        )
        // Clip comes before background, border and clickable, so the white ring and the tap ripple
        // follow the 108dp circle.
        AsyncImage(
            model = profile.avatarUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp)
                .size(108.dp)
                .clip(CircleShape)
                .background(Color.White)
                .border(8.dp, Color.White, CircleShape)
                .clickable(enabled = onOpenProfile != null) { onOpenProfile?.invoke() },
            contentScale = ContentScale.Crop,
        )
        // A blank name skips the Text entirely, so no empty line or 8dp gap is left behind.
        if (profile.displayName.isNotBlank()) {
            Text(
                text = profile.displayName,
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        // Blank values are dropped before dividers are placed, so dividers only sit between shown
        // items. For example, address "X", a blank age and education "Y" give two labels with one
        // divider.
        listOf(profile.address, profile.ageText, profile.educationText).filter { it.isNotBlank() }.let { tags ->
            if (tags.isNotEmpty()) {
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    tags.forEachIndexed { index, text ->
                        if (index > 0) {
                            // Vertical divider between info items
                            Box(Modifier.width(1.dp).height(15.dp).background(Color(0xFF666666)))
                        }
                        Text(
                            text = text,
                            color = Color(0xFF666666),
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                            modifier = Modifier.padding(horizontal = 8.dp),
                        )
                    }
                }
            }
        }
        // The badge row, with its icon, appears only when authenticationText is not blank.
        if (profile.authenticationText.isNotBlank()) {
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 5.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_chat_request_highlight),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp, 14.dp),
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = profile.authenticationText,
                    color = Color(0xFF646464),
                    fontSize = 12.sp,
                    lineHeight = 20.sp,
                )
            }
        }
        // The left button only opens the reasons page through onShowRejectReasons and does not
        // reject yet. The right button accepts.
        ChatRequestActionRow(
            leftText = stringResource(R.string.chat_request_reject),
            rightText = stringResource(R.string.chat_request_accept),
            locked = locked,
            onLeftClick = onShowRejectReasons,
            onRightClick = onAccept,
            modifier = Modifier.padding(top = 23.dp),
        )
    }
}

/**
 * Reject-reasons page: one chip per reason, an extra "other" chip that reveals a free-text field,
 * and reject/consider actions at the bottom.
 */
@Composable
private fun ChatRejectReasonsContent(
    reasons: List<String>,
    selectedReasons: Set<String>,
    otherSelected: Boolean,
    otherReason: String,
    submitting: Boolean,
    onToggle: (String) -> Unit,
    onToggleOther: () -> Unit,
    onOtherChanged: (String) -> Unit,
    onReject: () -> Unit,
    onConsider: () -> Unit,
) {
    // requiredHeightIn keeps the page at least 400dp tall even under smaller parent constraints.
    // This gives the weighted Spacer room to push the actions down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeightIn(min = 400.dp)
            .padding(horizontal = 15.dp)
            .padding(top = 23.dp, bottom = 24.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.chat_reject_reasons_title),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Text(
            text = stringResource(R.string.chat_reject_reasons_subtitle),
            color = Color.Black,
            fontSize = 15.sp,
            lineHeight = 21.sp,
            modifier = Modifier.padding(top = 28.dp, bottom = 12.dp),
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Selection is tested by string equality, so two identical reasons in the list toggle
            // together and show the same state.
            reasons.forEach { reason ->
                ChatRejectReasonChip(
                    text = reason,
                    selected = reason in selectedReasons,
                    enabled = !submitting,
                    onClick = { onToggle(reason) },
                )
            }
            // The "other" chip is tracked by the otherSelected flag, not by selectedReasons. Its
            // label is the resource text with a leading "+".
            ChatRejectReasonChip(
                text = "+${stringResource(R.string.chat_reject_reason_other)}",
                selected = otherSelected,
                enabled = !submitting,
                onClick = onToggleOther,
            )
        }
        // The text field exists only while "other" is selected. Hiding it does not clear
        // otherReason here, so earlier text comes back when the field is shown again.
        if (otherSelected) {
            // The padding before the border leaves an 8dp gap above the box, and the padding after
            // it insets the text 9dp from the outline. The 76dp height includes that top gap.
            BasicTextField(
                value = otherReason,
                onValueChange = onOtherChanged,
                enabled = !submitting,
                textStyle = TextStyle(color = Color(0xFF333333), fontSize = 14.sp, lineHeight = 21.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(76.dp)
                    .padding(top = 8.dp)
                    .border(1.dp, Color(0xFF979797), RoundedCornerShape(8.dp))
                    .padding(9.dp),
            ) { field ->
                Box {
                    // The hint shows only for an empty value. It sits under field() in the same
                    // Box, so the first typed character replaces it.
                    if (otherReason.isEmpty()) {
                        Text(
                            text = stringResource(R.string.chat_reject_reason_other_hint),
                            color = Color(0xFFADACAE),
                            fontSize = 14.sp,
                        )
                    }
                    field()
                }
            }
        }
        // weight(1f) takes the Column's leftover height, pinning the action row to the bottom of
        // the page.
        Spacer(modifier = Modifier.weight(1f))
        // The left button confirms the rejection through onReject, and the right button calls
        // onConsider. Both are disabled while submitting.
        ChatRequestActionRow(
            leftText = stringResource(R.string.chat_reject_reasons_confirm),
            rightText = stringResource(R.string.chat_reject_reasons_consider),
            locked = submitting,
            onLeftClick = onReject,
            onRightClick = onConsider,
        )
    }
}

/**
 * Two-style button: primary is a black fill with white text, otherwise a white fill with black
 * text. Both keep a 1dp black border so they match in size.
 */
@Composable
private fun ChatRequestActionButton(
    text: String,
    primary: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val container = if (primary) Color.Black else Color.White
    val content = if (primary) Color.White else Color.Black
    // Arguments are passed by position: click handler, modifier, enabled flag, then a solid brush.
    // The fixed 45dp height is added on top of the caller's modifier.
    AppButton(
        onClick,
        modifier.height(45.dp),
        enabled,
        SolidColor(container),
        contentColor = content,
        border = BorderStroke(1.dp, Color.Black),
    ) {
        // The label picks its own color from primary, matching the contentColor passed above.
        Text(
            text = text,
            color = if (primary) Color.White else Color.Black,
            fontSize = 18.sp,
            maxLines = 1,
        )
    }
}

/**
 * Shared bottom row for both request pages: a secondary button on the left and a primary one on
 * the right, both disabled together by locked.
 */
@Composable
private fun ChatRequestActionRow(
    leftText: String,
    rightText: String,
    locked: Boolean,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both buttons take weight(1f), so they split the width left after the 18dp gap and 25dp side
    // padding evenly.
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 25.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        ChatRequestActionButton(
            text = leftText,
            primary = false,
            enabled = !locked,
            onClick = onLeftClick,
            modifier = Modifier.weight(1f),
        )
        ChatRequestActionButton(
            text = rightText,
            primary = true,
            enabled = !locked,
            onClick = onRightClick,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Fixed 104 by 32dp pill. maxLines = 1 keeps longer reasons on one line inside that width.
 */
@Composable
private fun ChatRejectReasonChip(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // When disabled, the chip ignores taps but keeps its selected colors, so the choices stay
    // visible during submission.
    Box(
        modifier = Modifier
            .width(104.dp)
            .height(32.dp)
            .clip(CircleShape)
            .background(if (selected) Color.Black else Color(0xFFF1F1F1))
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else Color(0xFF666666),
            fontSize = 14.sp,
            maxLines = 1,
        )
    }
}

/**
 * Unlike the request sheet, this menu closes through onDismiss on an outside tap or swipe, and the
 * Cancel row calls onDismiss too. The other three actions do not dismiss here, so their callbacks
 * must close the menu if needed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChatMoreMenu(
    onDismiss: () -> Unit,
    onOpenTranslationSettings: () -> Unit,
    onCloseChat: () -> Unit,
    onReport: () -> Unit,
) {
    // The transparent container lets only the rounded white card and the bottom spacer show, as a
    // floating panel.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = Color.Transparent,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = null,
    ) {
        // Clip comes before background, so the white card gets 20dp rounded corners, inset 20dp
        // from each side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
        ) {
            ChatMoreMenuAction(stringResource(R.string.chat_more_translation_settings), onOpenTranslationSettings)
            ChatMoreMenuAction(stringResource(R.string.chat_more_close_chat), onCloseChat)
            ChatMoreMenuAction(stringResource(R.string.chat_more_report), onReport)
            ChatMoreMenuAction(stringResource(R.string.chat_more_cancel), onDismiss)
        }
        // Keeps a 24dp gap below the card and adds the navigation bar inset, so the card sits
        // clear of system buttons.
        Spacer(
            modifier = Modifier
                .height(24.dp)
                .navigationBarsPadding()
        )
    }
}

/**
 * Full-width 64dp tap row with a centered label. The whole row, not just the text, triggers
 * onClick.
 */
@Composable
private fun ChatMoreMenuAction(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
