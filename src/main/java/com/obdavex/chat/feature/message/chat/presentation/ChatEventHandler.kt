/*
 * Turns each chat event into one UI reaction. Most events show a snackbar with a resource string
 * or a message carried by the event. Navigation events forward to callbacks, and the optional ones
 * do nothing when null. Video and call events write into Compose state owned by the caller. The
 * handler is a suspend function, so its snackbar calls can suspend the calling coroutine.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.call.CallLaunchRequest
import com.obdavex.chat.R
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.permission.PermissionRequestLauncher
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioPlayer

// Maps one-off chat events to snackbars, navigation callbacks and call actions.
private suspend fun handleChatEvent(
    event: ChatEvent,
    audioPlayer: ChatAudioPlayer,
    onClose: () -> Unit,
    onOpenWallet: ((PaymentSource) -> Unit)?,
    onOpenVip: ((PaymentSource) -> Unit)?,
    snackbarHostState: SnackbarHostState,
    resources: Resources,
    onOpenCustomerService: ((String) -> Unit)?,
    previewImage: MutableState<String?>,
    callCandidate: MutableState<CallLaunchRequest?>,
    permissionLauncher: PermissionRequestLauncher,
    pendingCallCandidate: MutableState<CallLaunchRequest?>,
) {
    // Object events are matched by equality. Data-carrying events use is-checks, which smart-cast
    // event so the branches can read message, source, userId or request.
    when (event) {
        is ChatEvent.OpenWallet -> {
            // A null or blank message only skips the snackbar, and the wallet callback still runs.
            // For example, a message of "  " opens the wallet with no snackbar.
            if (!event.message.isNullOrBlank()) snackbarHostState.showAppSnackbar(event.message)
            onOpenWallet?.invoke(event.source)
        }
        is ChatEvent.OpenVip -> onOpenVip?.invoke(event.source)
        ChatEvent.PaidChatInvitationAccepted -> {
            snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_paid_accept_success))
        }
        is ChatEvent.PaidChatActionFailed -> {
            // A null or blank event message falls back to the generic failure string. For example,
            // null or "" shows chat_paid_accept_failed, while a non-blank message is shown
            // unchanged.
            snackbarHostState.showAppSnackbar(
                event.message?.takeIf(String::isNotBlank) ?: resources.getString(R.string.chat_paid_accept_failed)
            )
        }
        is ChatEvent.OpenCustomerService -> onOpenCustomerService?.invoke(event.userId)
        ChatEvent.CustomerServiceUnavailable -> {
            snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_customer_service_not_available))
        }
        // Shows the same string that showBackMessage uses, inlined here rather than calling it.
        ChatEvent.AccountAppealNavigationBlocked -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_account_appeal_back_blocked))
        ChatEvent.SendFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_send_failed))
        ChatEvent.ImageUploadFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_upload_failed))
        ChatEvent.AudioUploadFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_audio_upload_failed))
        ChatEvent.VideoUploadFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_video_upload_failed))
        ChatEvent.VideoTooLarge -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_video_too_large))
        ChatEvent.VideoDownloadFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_video_download_failed))
        is ChatEvent.OpenVideo -> {
            // Playback is stopped before the preview state changes, so chat audio does not keep
            // playing while the video is opened.
            audioPlayer.stopPlayback()
            // The video source is written into the same nullable previewImage state that the
            // caller owns for previews.
            previewImage.value = event.source
        }
        ChatEvent.ImConnecting -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_im_connecting))
        ChatEvent.ChatPermissionsLoading -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_permissions_loading))
        ChatEvent.ChatRequestFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_request_failed))
        // A rejected request and a closed chat both leave through onClose, the only navigation
        // callback that is not nullable.
        ChatEvent.ChatRequestRejected -> onClose()
        ChatEvent.ChatClosed -> onClose()
        ChatEvent.CloseChatFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_close_failed))
        ChatEvent.GiftPurchaseFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_gift_failed))
        ChatEvent.LoveAssistantUnavailable -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_love_assistant_unavailable))
        ChatEvent.LoveAssistantExplanationFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_love_assistant_explanation_failed))
        ChatEvent.TranslationFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_translation_failed))
        ChatEvent.PaidMediaUnlockFailed -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_paid_media_unlock_failed))
        is ChatEvent.LoveAssistantMessage -> snackbarHostState.showAppSnackbar(event.message)
        is ChatEvent.ShowIncomingCall -> {
            callCandidate.setActiveCallCandidate(event.request)
        }
        is ChatEvent.OpenCall -> startCallWithCandidate(
            permissionLauncher = permissionLauncher,
            pendingCallCandidate = pendingCallCandidate,
            request = event.request,
        )
        // CallUnavailable always uses the fixed string. CallStartFailed below prefers a non-blank
        // event message and falls back to chat_call_start_failed, following the same pattern as
        // PaidChatActionFailed.
        ChatEvent.CallUnavailable -> snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_call_unavailable))
        is ChatEvent.CallStartFailed -> snackbarHostState.showAppSnackbar(
            event.message?.takeIf(String::isNotBlank) ?: resources.getString(R.string.chat_call_start_failed)
        )
    }
}
