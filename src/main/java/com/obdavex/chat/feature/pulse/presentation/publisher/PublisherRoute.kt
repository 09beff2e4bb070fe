/*
 * Connects the publisher screen to PublisherViewModel by collecting its UI state, initializing it
 * from the navigation arguments, and turning its one-shot events into navigation callbacks or
 * snackbars. It also hosts the media pickers, the camera flow and the preview overlays. In photo
 * mode, adding media opens an action sheet offering camera or album, while video mode goes
 * straight to the system video picker. A camera capture runs in order: permission request,
 * temp-file URI, then TakePicture. The pending URI is kept in saveable state so the result
 * callback can pass it to the model.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.ImagePreview
import com.obdavex.chat.core.ui.component.PhotoActionSheet
import com.obdavex.chat.core.ui.component.VideoPreview
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest
import java.io.File

/**
 * Composable route for the Pulse publisher screen.
 * A [mode] of 1 opens the video publisher; any other value opens the photo publisher.
 */
@Composable
fun PublisherRoute(
    mode: Int,
    initialId: String?,
    initialTopic: String,
    onBack: () -> Unit,
    onPublished: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenIdentityVerification: () -> Unit,
    model: PublisherViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarState = remember { SnackbarHostState() }
    val attachmentSheetOpen = rememberSaveable { mutableStateOf(false) }
    // A value of -1 means no image preview is shown, and any index of 0 or more opens ImagePreview
    // at that position; dismissing it resets the value to -1.
    var selectedIndex by rememberSaveable { mutableIntStateOf(-1) }
    var previewVisible by rememberSaveable { mutableStateOf(false) }
    // Kept as a String so rememberSaveable can save it. TakePicture reports only success, not the
    // URI, so this field carries the target location from launch to result.
    var cameraUri by rememberSaveable { mutableStateOf<String?>(null) }

    // Album selection is capped at 9 items, and a cancelled pick delivers an empty list to
    // addPhotos.
    val pickMultiple =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxItems = 9),
        ) { uris ->
            model.addPhotos(uris.map(Uri::toString))
        }
    // The picker returns null on cancel, so only an actual pick reaches selectVideo.
    val pickVideo =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            uri?.let { model.selectVideo(it.toString()) }
        }
    val takePicture =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val photoUri = cameraUri
            // Cleared before the success check so a failed or cancelled capture never leaves an
            // old URI behind for the next launch.
            cameraUri = null
            if (success && photoUri != null) {
                model.addPhotos(listOf(photoUri))
            }
        }
    val cameraPermission =
        rememberAppPermissionLauncher(
            disclosure =
                PermissionDisclosure(
                    titleRes = R.string.camera_permission_title,
                    messageRes = R.string.camera_permission_message,
                ),
            onResult = { grants ->
                if (grants[Manifest.permission.CAMERA] == true) {
                    // Only an explicit true for CAMERA in the grant map launches the camera; an
                    // absent or false entry falls through to the generic error.
                    launchCamera(context, takePicture, { cameraUri = it }, model)
                } else {
                    model.showDefaultError()
                }
            },
        )

    // Resolved during composition because stringResource is composable and cannot be called inside
    // the event-collecting coroutine below.
    val photoRequiredMsg = stringResource(R.string.publisher_photo_required)
    val videoRequiredMsg = stringResource(R.string.publisher_video_required)
    val videoUploadingMsg = stringResource(R.string.publisher_video_uploading)
    val videoTooLargeMsg = stringResource(R.string.publisher_video_too_large)
    val defaultErrorMsg = stringResource(R.string.publisher_default_error)

    // Runs again whenever any navigation argument changes. A mode of 1 maps to Video, and every
    // other value, such as 0 or 2, maps to Photo.
    LaunchedEffect(mode, initialId, initialTopic) {
        model.initialize(
            initialMode = if (mode == 1) PublisherMode.Video else PublisherMode.Photo,
            editingPostId = initialId,
            initialTopic = initialTopic,
        )
    }

    // Keyed on the model, so collection restarts only for a new ViewModel instance. With
    // collectLatest, a new event cancels any handling of the previous one that is still suspended.
    // An ActionFailedEvent without messageText shows the default error string.
    LaunchedEffect(model) {
        model.events.collectLatest { event ->
            when (event) {
                PublisherEvent.PublishedEvent -> onPublished()
                PublisherEvent.OpenEditProfileEvent -> onOpenEditProfile()
                PublisherEvent.OpenIdentityVerificationEvent -> onOpenIdentityVerification()
                PublisherEvent.PhotoRequiredEvent -> snackbarState.showAppSnackbar(photoRequiredMsg)
                PublisherEvent.VideoRequiredEvent -> snackbarState.showAppSnackbar(videoRequiredMsg)
                PublisherEvent.VideoUploadingEvent -> snackbarState.showAppSnackbar(videoUploadingMsg)
                PublisherEvent.VideoTooLargeEvent -> snackbarState.showAppSnackbar(videoTooLargeMsg)
                is PublisherEvent.ActionFailedEvent ->
                    snackbarState.showAppSnackbar(event.messageText ?: defaultErrorMsg)
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        PublisherScreen(
            uiState = uiState,
            onBack = onBack,
            onModeReset = model::setMode,
            onContentChange = model::updateContent,
            onKeyboardFocus = model::showKeyboard,
            onAddMedia = {
                if (uiState.mode == PublisherMode.Photo) {
                    // Photo mode does not launch a picker directly; the sheet lets the user choose
                    // between camera and album.
                    attachmentSheetOpen.value = true
                } else {
                    // Any non-photo mode opens the system picker restricted to videos.
                    pickVideo.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
                    )
                }
            },
            onSelectTopicIndex = { selectedIndex = it },
            onRemovePhoto = model::removePhoto,
            onOpenPreview = { previewVisible = true },
            onDiscardVideo = model::cancelVideoSelection,
            onShowEmojiPicker = model::showEmojiPicker,
            onShowTopicPicker = model::showTopicPicker,
            onCloseComposer = model::closeComposer,
            onTopicDraftChange = model::updateTopic,
            onTopicSubmit = model::addTag,
            onTopicTagRemove = model::removeTag,
            onPublish = model::publish,
            onDismissProfileRequired = model::resetDraftFlags,
            onConfirmProfileRequired = model::finishComposing,
        )

        AppSnackbarHost(
            hostState = snackbarState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        // Each sheet action closes the sheet before starting its own flow, so the sheet does not
        // stay open behind the picker or the permission prompt.
        if (attachmentSheetOpen.value) {
            PhotoActionSheet(
                showCamera = true,
                showAlbum = true,
                onCamera = {
                    attachmentSheetOpen.value = false
                    cameraPermission.requestPermission(Manifest.permission.CAMERA)
                },
                onAlbum = {
                    attachmentSheetOpen.value = false
                    pickMultiple.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                    )
                },
                onDelete = {},
                onDismiss = { attachmentSheetOpen.value = false },
            )
        }

        if (selectedIndex >= 0) {
            // The preview list is rebuilt from the current photos, so selectedIndex refers to
            // positions in uiState.photos.
            ImagePreview(
                images = uiState.photos.map { it.source },
                initialIndex = selectedIndex,
                onDismiss = { selectedIndex = -1 },
            )
        }

        if (previewVisible) {
            // The overlay is shown only by the preview flag; orEmpty lets it compile when
            // uiState.video is null.
            VideoPreview(
                source = uiState.video?.source.orEmpty(),
                onDismiss = { previewVisible = false },
            )
        }
    }
}

/**
 * Records the URI before launching so the TakePicture callback can read it. Any Throwable, from
 * file creation or from the launch, resets the stored URI and shows the default error instead of
 * crashing.
 */
private fun launchCamera(
    context: Context,
    takePicture: ManagedActivityResultLauncher<Uri, Boolean>,
    setCameraUri: (String?) -> Unit,
    model: PublisherViewModel,
) {
    try {
        val safeCameraUri = createCameraUri(context)
        setCameraUri(safeCameraUri.toString())
        takePicture.launch(safeCameraUri)
    } catch (e: Throwable) {
        setCameraUri(null)
        model.showDefaultError()
    }
}

private fun createCameraUri(context: Context): Uri {
    // mkdirs does nothing when the directory already exists. If the temp file cannot be created,
    // createTempFile throws, and launchCamera catches it.
    val directory = File(context.cacheDir, "publisher_camera").apply { mkdirs() }
    val file = File.createTempFile("publisher_", ".jpg", directory)
    // The authority is derived from the package name and must match a FileProvider the app
    // declares whose paths cover this cache subdirectory; otherwise getUriForFile throws
    // IllegalArgumentException.
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file,
    )
}
