/*
 * Renders the chat screen's modal sheets, dialogs and menus from one ChatUiState snapshot, binding
 * each overlay's callbacks to the matching ChatScreenActions lambdas. ChatOverlays hands off to
 * RenderChatOverlays, which tests state flags and nullable fields one after another and composes
 * each overlay whose condition holds. The checks are independent, so several overlays can be
 * composed in the same pass. The gift sheet is the one overlay composed here without any
 * condition. ChatBlockingProgressDialog is a spinner dialog that the user cannot dismiss, shown
 * while a call is starting.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import chat.callbacks.ChatScreenActions
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidChatDialog
import com.obdavex.chat.feature.message.chat.presentation.ChatUiState

/**
 * Shared accent colour: the blocking dialog's spinner and the close-confirmation confirm button
 * both read it, so changing it restyles both.
 */
val progressColor = Color(0xFF6C1FDE)

/**
 * Composes a modal dialog whose dismiss request does nothing and whose back-press and outside-tap
 * dismissal are turned off, so it closes only when the caller stops composing it.
 */
@Composable
internal fun ChatBlockingProgressDialog(message: String) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        // Modifier order matters: clipping and painting the background before padding puts the 22
        // by 18 dp inset inside the white rounded card rather than around it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(Color.White)
                .padding(horizontal = 22.dp, vertical = 18.dp),
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = progressColor,
                strokeWidth = 2.dp,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = message,
                color = Color(0xFF333333),
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * Entry point for the overlay layer; it only forwards to RenderChatOverlays, with the two
 * arguments in swapped order.
 */
@Composable
internal fun ChatOverlays(
    state: ChatUiState,
    actions: ChatScreenActions,
) {
    RenderChatOverlays(actions, state)
}

@Composable
private fun RenderChatOverlays(
    actions: ChatScreenActions,
    state: ChatUiState,
) {
    // Arguments are positional, so their order has to match ChatGiftSheet's parameter list
    // exactly; swapping two callbacks of the same type would still compile.
    ChatGiftSheet(
        state,
        actions.onDismissGiftSheet,
        actions.onRetryGiftLoad,
        actions.onSelectGift,
        actions.onSelectGiftCount,
        actions.onSendGift,
        actions.onRechargeGift,
    )
    // The request sheet is composed only while a sheet page is set and the profile is loaded. If
    // either is null, nothing is shown here.
    if (state.chatRequestSheet != null && state.profile != null) {
        ChatRequestBottomSheet(
            state,
            actions.onOptionalActionTwo,
            actions.onShowRejectReasons,
            actions.onToggleRejectReason,
            actions.onToggleOtherRejectReason,
            actions.onOtherRejectReasonChanged,
            actions.onConsiderChatRequest,
            actions.onAcceptChatRequest,
            actions.onRejectChatRequest,
        )
    }
    if (state.isMoreMenuVisible) {
        ChatMoreMenu(
            actions.onDismissMoreMenu,
            actions.onOpenTranslationSettings,
            actions.onShowCloseConfirmation,
            actions.onOpenReport,
        )
    }
    if (state.isCloseConfirmationVisible) {
        // While isClosingChat is true, both buttons are disabled and confirm shows a loader, so
        // the close cannot be confirmed twice or dismissed midway. onDismissCloseConfirmation is
        // passed both positionally and as onDismiss.
        AppAlertDialog(
            actions.onDismissCloseConfirmation,
            stringResource(R.string.chat_more_close_chat),
            actions.onConfirmCloseChat,
            title = { Text(stringResource(R.string.chat_close_dialog_title)) },
            dismissText = stringResource(R.string.chat_close_dialog_dismiss),
            onDismiss = actions.onDismissCloseConfirmation,
            confirmEnabled = !state.isClosingChat,
            dismissEnabled = !state.isClosingChat,
            confirmLoading = state.isClosingChat,
            confirmColor = progressColor,
        )
    }
    if (state.isAvatarAuthGuideVisible) {
        AvatarAuthGuideDialog(
            actions.onDismissAvatarAuthGuide,
            actions.onOpenAvatarAuthFromGuide,
        )
    }
    if (state.isTriviaSheetVisible) {
        ChatTriviaSheet(
            state,
            actions.onDismissTrivia,
            actions.onRetryTrivia,
            actions.onChangeTrivia,
            actions.onAnswerTrivia,
        )
    }
    if (state.isLoveAssistantSheetVisible) {
        ChatLoveAssistantSheet(
            state,
            actions.onDismissLoveAssistant,
            actions.onRetryLoveAssistant,
            actions.onSelectLoveAssistantReply,
            actions.onStartSuggestedCall,
        )
    }
    // WhyPay gets an information dialog with only a dismiss callback. InviteOther and
    // AcceptInvitation share one confirmation that receives the variant itself along with the
    // processing flag, and null renders nothing.
    when (val dialog = state.paidChatDialog) {
        ChatPaidChatDialog.WhyPay -> {
            ChatWhyPayDialog(actions.onDismissPaidChatDialog)
        }
        ChatPaidChatDialog.InviteOther,
        ChatPaidChatDialog.AcceptInvitation,
        -> {
            ChatPaidChatConfirmation(
                dialog,
                state.isProcessingPaidChat,
                actions.onDismissPaidChatDialog,
                actions.onConfirmPaidChatAction,
            )
        }
        null -> Unit
    }
    // A paid-media payment dialog is composed whenever this field is non-null; the value itself is
    // passed in together with isChargingPaidMedia.
    state.paidMediaPayment?.let { paidMedia ->
        ChatPaidMediaPaymentDialog(
            paidMedia,
            state.isChargingPaidMedia,
            actions.onDismissPaidMediaPayment,
            actions.onConfirmPaidMediaPayment,
            actions.onRechargePaidMedia,
        )
    }
    // The blocking dialog shows for as long as a call is starting. It has no dismiss path, so the
    // state must be cleared when starting ends.
    if (state.isCallStarting) {
        ChatBlockingProgressDialog(message = stringResource(R.string.chat_loading_message))
    }
}
