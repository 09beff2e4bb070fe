/*
 * Connects a ChatViewModel to the chat screen and handles the Android side of chat: permissions,
 * media pickers, camera capture, voice recording and playback, and the clipboard. UI state is
 * collected from the model, and each one-shot model event becomes a navigation callback, a local
 * state change or a snackbar. Before a call permission request, the call type or request is stored
 * in local state, and the permission callback reads and clears it. Camera capture works the same
 * way with a saveable pending URI. Lifecycle effects initialize the model for each user and room,
 * forward resume and pause, and release audio resources when the route leaves composition.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import feature.call.ui.CallTypePicker
import feature.call.ui.IncomingCallBanner
import app.call.CallLaunchRequest
import chat.callbacks.ChatScreenActions
import com.obdavex.chat.R
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.presentation.IncomingCallAlertEffect
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioPlayer
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioRecorder
import com.obdavex.chat.core.ui.component.VideoPreview
import com.obdavex.chat.feature.message.chat.presentation.overlays.ChatGiftAnimationOverlay
import com.obdavex.chat.feature.message.chat.presentation.overlays.ChatBlockingProgressDialog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Starts voice recording only when the grant map holds true for RECORD_AUDIO. A false value or a
 * missing key shows the denied snackbar instead, launched in the scope because showSnackbar
 * suspends.
 */
private fun handleRecordAudioGrant(
    model: ChatViewModel,
    scope: CoroutineScope,
    state: SnackbarHostState,
    resources: Resources,
    grants: Map<String, Boolean>,
) {
    if (grants[Manifest.permission.RECORD_AUDIO] == true) model.startVoiceRecording() else scope.launch {
        state.showSnackbar(resources.getString(R.string.chat_microphone_permission_denied))
    }
}

private fun invokeWithText(
    callback: (String) -> Unit,
    text: String,
) {
    callback(text)
}

private fun invokeWithSource(
    callback: (String) -> Unit,
    source: String,
) {
    callback(source)
}

/**
 * For an incoming chat, back navigation is refused with a snackbar; otherwise onBack runs. Both
 * the system BackHandler and the screen's own back action go through this.
 */
private fun handleBackRequest(
    incoming: Boolean,
    scope: CoroutineScope,
    onBack: () -> Unit,
    state: SnackbarHostState,
    resources: Resources,
) {
    if (incoming) {
        scope.launch { state.showSnackbar(resources.getString(R.string.chat_back_blocked)) }
    } else {
        onBack()
    }
}

/**
 * Every optional callback is invoked with ?.invoke, so leaving one null turns the matching action
 * into a no-op rather than an error.
 */
@Composable
fun ChatRoute(
    userId: String,
    roomId: String?,
    incoming: Boolean,
    onBack: () -> Unit,
    onOpenProfile: ((String) -> Unit)? = null,
    onOpenAvatarVerification: (() -> Unit)? = null,
    onOpenIdentityVerification: (() -> Unit)? = null,
    onReport: ((String) -> Unit)? = null,
    onBlock: ((String) -> Unit)? = null,
    onOpenRecharge: ((PaymentSource) -> Unit)? = null,
    onOpenPayment: ((PaymentSource) -> Unit)? = null,
    onOpenLink: ((String) -> Unit)? = null,
    onOpenCall: ((String, CallType, String, String) -> Unit)? = null,
    onStartCall: ((CallLaunchRequest) -> Unit)? = null,
    onOpenHelp: (() -> Unit)? = null,
    model: ChatViewModel = hiltViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalResources.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Recorder, player and clipboard are rebuilt only when the context changes. The recorder and
    // player use the application context so they don't hold the activity.
    val audioRecorder = remember(context) { ChatAudioRecorder(context.applicationContext) }
    val audioPlayer = remember(context) { ChatAudioPlayer(context.applicationContext) }
    val clipboardManager = remember(context) {
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    // Holds the coroutine that starts recording, so onRecordEnd can wait for it before stopping.
    var recordingJob by remember { mutableStateOf<Job?>(null) }
    // Saveable and stored as a string because the activity can be recreated while the camera app
    // is open. The result callback still needs the URI it passed out.
    var pendingCameraUri by rememberSaveable { mutableStateOf<String?>(null) }
    val albumLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        it?.let { uri -> model.sendImage(uri.toString()) }
    }
    val videoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        it?.let { uri -> model.sendVideo(uri.toString()) }
    }
    var previewImage by rememberSaveable { mutableStateOf<String?>(null) }
    var showCallPicker by rememberSaveable { mutableStateOf(false) }
    // The pending call type and request use plain remember, so they don't survive recreation. A
    // permission result that arrives after recreation finds both null and does nothing.
    var pendingCallType by remember { mutableStateOf<CallType?>(null) }
    var pendingCallRequest by remember { mutableStateOf<CallLaunchRequest?>(null) }
    var pendingCallConfirmation by remember { mutableStateOf<CallLaunchRequest?>(null) }

    val callPermissionLauncher = rememberAppPermissionLauncher(
        PermissionDisclosure(
            R.string.permission_call_title,
            R.string.permission_call_message,
        ),
        mapOf(
            Manifest.permission.RECORD_AUDIO to PermissionDisclosure(
                R.string.permission_microphone_title,
                R.string.permission_microphone_call_message,
            ),
            Manifest.permission.CAMERA to PermissionDisclosure(
                R.string.permission_camera_title,
                R.string.permission_camera_call_message,
            ),
        ),
    ) { grants ->
        val request = pendingCallRequest
        // A full request from OpenCall takes precedence over a type chosen in the picker. If both
        // are null when the result arrives, nothing happens and no snackbar is shown.
        val type = request?.type ?: pendingCallType
        // Both pending values are cleared before the grants are checked, so a later permission
        // result can't reuse a stale call.
        pendingCallRequest = null
        pendingCallType = null
        // Example: a Video call with RECORD_AUDIO true but CAMERA missing gives false and shows
        // the denied snackbar. A Voice call needs only RECORD_AUDIO.
        val granted =
            type != null &&
                grants[Manifest.permission.RECORD_AUDIO] == true &&
                (type != CallType.Video || grants[Manifest.permission.CAMERA] == true)
        if (type != null && granted) {
            // A request from an OpenCall event is handed to onStartCall, and nothing happens if
            // that callback is null. A type from the picker goes to the model.
            if (request != null) onStartCall?.invoke(request) else model.startCall(type)
        } else if (type != null) {
            scope.launch { snackbarHostState.showSnackbar(resources.getString(R.string.chat_call_permission_denied)) }
        }
    }

    // Closes the picker and asks for permissions. Voice asks for RECORD_AUDIO only; Video asks for
    // RECORD_AUDIO and CAMERA. The call starts in the permission callback.
    fun launchCall(type: CallType) {
        showCallPicker = false
        val permissions = buildList {
            add(Manifest.permission.RECORD_AUDIO)
            if (type == CallType.Video) add(Manifest.permission.CAMERA)
        }
        pendingCallType = type
        callPermissionLauncher.requestPermissions(permissions)
    }

    // Same permission rules as launchCall, but it stores a full request from an OpenCall event and
    // leaves the picker alone.
    fun requestCall(request: CallLaunchRequest) {
        val permissions = buildList {
            add(Manifest.permission.RECORD_AUDIO)
            if (request.type == CallType.Video) add(Manifest.permission.CAMERA)
        }
        pendingCallRequest = request
        callPermissionLauncher.requestPermissions(permissions)
    }

    // TakePicture reports only a success flag, so the target URI is read back from
    // pendingCameraUri. It is cleared on every result, and a cancelled capture sends nothing.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = pendingCameraUri
        pendingCameraUri = null
        if (success && uri != null) model.sendImage(uri)
    }

    // If creating the temp file or launching the camera throws, the pending URI is reset and the
    // failure is dropped without any message.
    fun launchCamera() {
        runCatching {
            val uri = createCameraImageUri(context)
            pendingCameraUri = uri.toString()
            cameraLauncher.launch(uri)
        }.onFailure { pendingCameraUri = null }
    }

    // A camera denial is silent here, unlike the microphone and call denials.
    val cameraPermissionLauncher = rememberAppPermissionLauncher(
        PermissionDisclosure(R.string.permission_camera_title, R.string.permission_camera_photo_message),
    ) { grants ->
        if (grants[Manifest.permission.CAMERA] == true) launchCamera()
    }

    val recordPermissionLauncher = rememberAppPermissionLauncher(
        PermissionDisclosure(R.string.permission_microphone_title, R.string.permission_microphone_voice_message),
    ) { grants ->
        handleRecordAudioGrant(
            model = model,
            scope = scope,
            state = snackbarHostState,
            resources = resources,
            grants = grants,
        )
    }

    // Customer-service chats get no profile click; otherwise the click opens the route's userId.
    val onProfileClick: (() -> Unit)? =
        if (state.isCustomerService) {
            null
        } else {
            onOpenProfile?.let { callback -> { invokeWithText(callback, userId) } }
        }
    // A blank userId in the state gives null, so no requester profile click is offered.
    val requesterUserId = state.userId.takeUnless { it.isBlank() }
    val onRequesterProfileClick: (() -> Unit)? =
        requesterUserId?.let { requester ->
            onOpenProfile?.let { callback -> { invokeWithSource(callback, requester) } }
        }
    val handleBack: () -> Unit = {
        handleBackRequest(
            incoming = incoming,
            scope = scope,
            onBack = onBack,
            state = snackbarHostState,
            resources = resources,
        )
    }

    // Runs again whenever userId, roomId or incoming changes, so the model is re-initialized for
    // the new conversation.
    LaunchedEffect(userId, roomId, incoming) {
        model.initialize(userId, roomId, incoming)
    }

    // Pairs each model.onResume with a model.onPause on pause or when the effect leaves
    // composition.
    LifecycleResumeEffect(model) {
        model.onResume()
        onPauseOrDispose { model.onPause() }
    }

    // When the route leaves composition, an unfinished recording session is discarded and playback
    // stops, so neither continues off screen.
    DisposableEffect(audioRecorder, audioPlayer) {
        onDispose {
            audioRecorder.discardSession()
            audioPlayer.stopPlayback()
        }
    }

    // Intercepts system back only for incoming chats. Otherwise the default back behavior applies.
    BackHandler(enabled = incoming, onBack = handleBack)

    // collectLatest cancels the handling of an event when a newer one arrives, including a
    // snackbar still suspended in showSnackbar. Snackbars started with scope.launch are not
    // cancelled by this.
    LaunchedEffect(model, resources) {
        model.events.collectLatest { event ->
            // Events with no payload map to a fixed string resource, shown after the when.
            val messageRes: Int? = when (event) {
                // Playback is stopped before leaving, so audio doesn't outlive the closed chat.
                ChatEvent.ChatClosed, ChatEvent.ChatRequestRejected -> {
                    audioPlayer.stopPlayback()
                    onBack()
                    null
                }
                is ChatEvent.OpenWallet -> {
                    // A null or blank message skips the snackbar; navigation still happens.
                    if (!event.message.isNullOrBlank()) scope.launch { snackbarHostState.showSnackbar(event.message) }
                    onOpenRecharge?.invoke(event.source)
                    null
                }
                is ChatEvent.OpenVip -> {
                    onOpenPayment?.invoke(event.source)
                    null
                }
                is ChatEvent.OpenCustomerService -> {
                    onOpenLink?.invoke(event.userId)
                    null
                }
                is ChatEvent.OpenVideo -> {
                    // Despite its name, previewImage holds the video source shown by VideoPreview
                    // below.
                    previewImage = event.source
                    null
                }
                is ChatEvent.ShowIncomingCall -> {
                    pendingCallConfirmation = event.request
                    null
                }
                is ChatEvent.OpenCall -> {
                    requestCall(event.request)
                    null
                }
                is ChatEvent.LoveAssistantMessage -> {
                    // Shown inside the collector, so a newer event cancels this snackbar.
                    snackbarHostState.showSnackbar(event.message)
                    null
                }
                // A null or blank message from the event falls back to the generic text.
                is ChatEvent.PaidChatActionFailed -> {
                    // Example: a message of "  " is blank, so the generic paid-accept failure text
                    // is shown instead.
                    snackbarHostState.showSnackbar(event.message?.takeIf(String::isNotBlank) ?: resources.getString(R.string.chat_paid_accept_failed))
                    null
                }
                is ChatEvent.CallStartFailed -> {
                    snackbarHostState.showSnackbar(event.message?.takeIf(String::isNotBlank) ?: resources.getString(R.string.chat_call_start_failed))
                    null
                }
                // Each of these events yields a resource id, and that text is shown by the single
                // snackbar call after the when.
                ChatEvent.PaidChatInvitationAccepted -> R.string.chat_paid_accept_success
                ChatEvent.CustomerServiceUnavailable -> R.string.chat_customer_service_not_available
                ChatEvent.AccountAppealNavigationBlocked -> R.string.chat_account_appeal_back_blocked
                ChatEvent.SendFailed -> R.string.chat_send_failed
                ChatEvent.ImageUploadFailed -> R.string.chat_upload_failed
                ChatEvent.AudioUploadFailed -> R.string.chat_audio_upload_failed
                ChatEvent.VideoUploadFailed -> R.string.chat_video_upload_failed
                ChatEvent.VideoTooLarge -> R.string.chat_video_too_large
                ChatEvent.VideoDownloadFailed -> R.string.chat_video_download_failed
                ChatEvent.ImConnecting -> R.string.chat_im_connecting
                ChatEvent.ChatPermissionsLoading -> R.string.chat_permissions_loading
                ChatEvent.ChatRequestFailed -> R.string.chat_request_failed
                ChatEvent.CloseChatFailed -> R.string.chat_close_failed
                ChatEvent.GiftPurchaseFailed -> R.string.chat_gift_failed
                ChatEvent.LoveAssistantUnavailable -> R.string.chat_love_assistant_unavailable
                ChatEvent.LoveAssistantExplanationFailed -> R.string.chat_love_assistant_explanation_failed
                ChatEvent.TranslationFailed -> R.string.chat_translation_failed
                ChatEvent.PaidMediaUnlockFailed -> R.string.chat_paid_media_unlock_failed
                ChatEvent.CallUnavailable -> R.string.chat_call_unavailable
            }
            // Null means the branch already did its own navigation or snackbar work.
            if (messageRes != null) snackbarHostState.showSnackbar(resources.getString(messageRes))
        }
    }

    // Returns true so the composer keeps tracking the press as a recording gesture.
    val onRecordStart: () -> Boolean = {
        recordingJob = scope.launch {
            // start() returns a Result, and a failure shows a snackbar; the job still completes so
            // onRecordEnd can join it.
            if (audioRecorder.start().isFailure) {
                snackbarHostState.showSnackbar(resources.getString(R.string.chat_voice_record_failed))
            }
        }
        true
    }
    val onRecordEnd: (Boolean) -> Unit = { send ->
        scope.launch {
            // Waits for start to finish so a very quick press-and-release doesn't stop the
            // recorder before it has started.
            recordingJob?.join()
            recordingJob = null
            // cancel = !send discards the take when the gesture was cancelled. For a cancelled
            // gesture no snackbar is shown, even if stop fails.
            val recording = audioRecorder.stop(cancel = !send).getOrNull()
            if (send && recording != null) {
                model.sendAudio(recording)
            } else if (send) {
                snackbarHostState.showSnackbar(resources.getString(R.string.chat_voice_record_failed))
            }
        }
    }
    // Tapping the message that is playing stops it. Any other message becomes the playing one, and
    // both the completion and error callbacks clear the playing id.
    val onToggleVoicePlayback: (String, String) -> Unit = { messageId, source ->
        if (state.playingAudioMessageId == messageId) {
            audioPlayer.stopPlayback()
            model.setPlayingVoiceMessageId(null)
        } else {
            model.setPlayingVoiceMessageId(messageId)
            audioPlayer.play(
                source,
                { model.setPlayingVoiceMessageId(null) },
                {
                    model.setPlayingVoiceMessageId(null)
                    scope.launch {
                        snackbarHostState.showSnackbar(resources.getString(R.string.chat_voice_play_failed))
                    }
                },
            )
        }
    }
    // Blank content is not copied; a snackbar reports it instead.
    val onCopyMessage: (String) -> Unit = { content ->
        if (content.isBlank()) {
            scope.launch { snackbarHostState.showSnackbar(resources.getString(R.string.chat_copy_empty)) }
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("message", content))
            scope.launch { snackbarHostState.showSnackbar(resources.getString(R.string.chat_copied)) }
        }
    }
    // Chooses what tapping the send restriction does: the request profile, avatar verification,
    // identity verification, or nothing for any other restriction.
    val restrictionAction: (() -> Unit)? =
        when (state.sendRestriction) {
            ChatSendRestriction.AwaitingApproval -> model::showChatRequestProfile
            ChatSendRestriction.AvatarVerification -> onOpenAvatarVerification
            ChatSendRestriction.IdentityVerification -> onOpenIdentityVerification
            else -> null
        }

    // ChatScreenActions takes its callbacks by position, so this order must match the
    // constructor's parameter order. A type-compatible callback in the wrong slot would compile
    // and silently wire the wrong action.
    ChatScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        actions = ChatScreenActions(
            handleBack,
            model::retryProfile,
            model::loadOlder,
            model::retryLoadOlder,
            model::updateDraft,
            model::sendText,
            model::sendOpeningLine,
            model::resumeCall,
            {
                // Panel-opening and panel-closing actions also drop focus and hide the keyboard,
                // so the soft keyboard and the composer panels are not shown together.
                model.hideComposerPanel()
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            {
                focusManager.clearFocus()
                keyboardController?.hide()
                // In Voice mode the model is called directly. Otherwise the microphone permission
                // is requested first, and its grant handler calls startVoiceRecording.
                if (state.inputMode == ChatInputMode.Voice) {
                    model.startVoiceRecording()
                } else {
                    recordPermissionLauncher.requestPermission(Manifest.permission.RECORD_AUDIO)
                }
            },
            onRecordStart,
            onRecordEnd,
            onToggleVoicePlayback,
            {
                model.toggleMorePanel()
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            {
                model.toggleEmojiPanel()
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            model::hideComposerPanel,
            {
                focusManager.clearFocus()
                keyboardController?.hide()
                model.showGiftSheet()
            },
            {
                model.hideComposerPanel()
                focusManager.clearFocus()
                keyboardController?.hide()
                showCallPicker = true
            },
            {
                focusManager.clearFocus()
                keyboardController?.hide()
                model.openUtilityPanel()
            },
            { albumLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            { cameraPermissionLauncher.requestPermission(Manifest.permission.CAMERA) },
            { videoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)) },
            { messageId, localSource, remoteSource ->
                focusManager.clearFocus()
                keyboardController?.hide()
                model.openMediaPlayer(messageId, localSource, remoteSource)
            },
            model::retryMessage,
            model::translateMessage,
            model::toggleTranslationExpanded,
            model::openTrivia,
            model::unlockPaidMedia,
            model::requestLoveAssistantReply,
            model::toggleLoveAssistantExplanation,
            onProfileClick,
            onRequesterProfileClick,
            onCopyMessage,
            restrictionAction,
            onProfileClick,
            model::showRejectReasons,
            model::toggleRejectReason,
            model::toggleOtherRejectReason,
            model::updateOtherRejectReason,
            model::considerChatRequest,
            model::acceptChatRequest,
            model::rejectChatRequest,
            model::showMoreMenu,
            model::dismissMoreMenu,
            {
                model.dismissMoreMenu()
                // Report and block close the more menu before handing the route's userId to the
                // callback.
                onReport?.invoke(userId)
            },
            {
                model.dismissMoreMenu()
                onBlock?.invoke(userId)
            },
            model::showCloseConfirmation,
            model::dismissCloseConfirmation,
            model::closeChat,
            model::dismissGiftSheet,
            model::retryGiftLoad,
            model::selectGift,
            model::selectGiftCount,
            model::purchaseAndSendGift,
            { onOpenRecharge?.invoke(paymentEntryFor(PaymentEntryCode.CHAT_GIFT, userId)) },
            model::dismissTrivia,
            model::retryTrivia,
            model::changeTriviaQuestion,
            model::answerTrivia,
            model::dismissLoveAssistantSheet,
            model::retryLoveAssistantReply,
            model::selectLoveAssistantReply,
            model::showPaidChatDialog,
            model::dismissPaidChatDialog,
            model::confirmPaidChatAction,
            model::dismissPaidMediaPayment,
            model::confirmPaidMediaPayment,
            {
                // Closes the paid-media payment dialog before navigating to recharge, so it is not
                // left open on return.
                model.dismissPaidMediaPayment()
                onOpenRecharge?.invoke(paymentEntryFor(PaymentEntryCode.CHAT_PAYMENT, userId))
            },
            model::dismissAvatarAuthGuide,
            {
                model.dismissAvatarAuthGuide()
                onOpenAvatarVerification?.invoke()
            },
            model::openCustomerService,
            model::requestReconnect,
            { onOpenHelp?.invoke() },
            {
                // The video call guide leads into the same call type picker that the call button
                // opens.
                model.dismissVideoCallGuide()
                showCallPicker = true
            },
            model::dismissVideoCallGuide,
            ::launchCall,
            model::dismissLoveAssistantEntryTip,
        ),
    )

    // A saveable preview source keeps VideoPreview open across recreation until it is dismissed.
    val previewSource = previewImage
    if (previewSource != null) {
        VideoPreview(previewSource) { previewImage = null }
    }

    // The sending overlay is hidden once an animation exists. The animation overlay receives
    // isPurchasingGift itself.
    if (state.isPurchasingGift && state.activeGiftAnimation == null) {
        ChatBlockingProgressDialog(stringResource(R.string.chat_gift_sending))
    }

    // The animation overlay stays in composition until the model clears activeGiftAnimation, which
    // is expected after finishGiftAnimation.
    val giftAnimation = state.activeGiftAnimation
    if (giftAnimation != null) {
        ChatGiftAnimationOverlay(giftAnimation, model::prepareGiftAnimation, state.isPurchasingGift) {
            // The id is captured from this animation, so finishing refers to the one shown even if
            // the state moves on.
            model.finishGiftAnimation(giftAnimation.id)
        }
    }

    // A missing profile gives the picker empty strings for the name and avatar.
    if (showCallPicker) {
        CallTypePicker(
            state.profile?.displayName ?: "",
            state.profile?.avatarUrl ?: "",
            { launchCall(CallType.Voice) },
            { launchCall(CallType.Video) },
            { showCallPicker = false },
        )
    }

    // A pending incoming call shows the banner and runs the alert effect only while the
    // confirmation is non-null.
    val confirmation = pendingCallConfirmation
    if (confirmation != null) {
        IncomingCallAlertEffect()
        IncomingCallBanner(
            confirmation.displayName,
            confirmation.avatarUrl,
            confirmation.type,
            confirmation.priceText,
            confirmation.showFirstReceiveReward,
            confirmation.firstReceiveRewardTitle,
            confirmation.firstReceiveRewardDescription,
            onAccept = {
                pendingCallConfirmation = null
                model.acceptPendingCall(confirmation)
            },
            onReject = {
                pendingCallConfirmation = null
                model.rejectPendingCall(confirmation)
            },
        )
    }
}

/**
 * Writes a unique .jpg in the chat_camera cache subdirectory and exposes it through FileProvider.
 * The authority must match a provider declared for it whose paths cover this directory, or
 * getUriForFile throws. The mkdirs result is ignored; if the directory is unusable, createTempFile
 * throws instead, and launchCamera catches that.
 */
@Throws(IOException::class)
private fun createCameraImageUri(context: Context): Uri {
    val directory = File(context.cacheDir, "chat_camera")
    directory.mkdirs()
    val file = File.createTempFile("chat_", ".jpg", directory)
    return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
