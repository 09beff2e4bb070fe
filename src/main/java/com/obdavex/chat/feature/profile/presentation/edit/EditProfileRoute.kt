/*
 * Runs the profile edit screen: it collects the view model's state and hands EditProfileContent
 * callbacks that mostly forward straight to the view model. Photo input comes from three paths:
 * the camera, behind a camera permission request, a single-photo picker and a picker for up to
 * nine photos. Each path first calls selectPhotoPickerIndex, then ends in either
 * uploadSelectedPhotos or closePhotoPicker. The camera's target uri and any pending snackbar
 * message are kept in saveable state. Separate effects turn that message and the view model's
 * failure events into snackbars.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.PermissionRequestLauncher
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.showAppSnackbar
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EditProfileRoute(
    onBack: () -> Unit,
    onNavigateNext: (() -> Unit)? = null,
    onNavigateBack: (() -> Unit)? = null,
    onOpenSettings: (() -> Unit)? = null,
    onOpenPrivacy: (() -> Unit)? = null,
    onOpenHelp: (() -> Unit)? = null,
    onOpenTerms: (() -> Unit)? = null,
    onOpenAbout: (() -> Unit)? = null,
    viewModel: EditProfileViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Uri of the file the camera is currently writing to
    val pendingCameraUri = rememberSaveable { createPhotoUriState() }
    // Message waiting to be shown in the snackbar
    val pendingEditorValue = rememberSaveable { createEditorValueState() }

    val photosUploadedMessage = stringResource(R.string.edit_profile_photos_uploaded)
    val photoDeletedMessage = stringResource(R.string.edit_profile_photo_deleted)
    val profileSavedMessage = stringResource(R.string.edit_profile_saved)
    val actionFailedMessage = stringResource(R.string.edit_profile_action_failed)
    val hobbySavedMessage = stringResource(R.string.edit_profile_hobby_saved)
    val cameraPermissionDeniedMessage = stringResource(R.string.edit_profile_camera_permission_denied)

    // TakePicture reports only a success flag, so the target uri has to be kept in
    // pendingCameraUri and read back in onEditorConfirmed.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success -> onEditorConfirmed(viewModel, pendingCameraUri, success) }
    )

    // On denial, cameraPermissionDeniedMessage goes in as noSelectionValue. On a capture setup
    // failure, actionFailedMessage goes in as noPhotoSelected.
    val permissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.camera_permission_title,
            messageRes = R.string.camera_permission_message
        ),
        onResult = { result ->
            onPermissionResult(
                viewModel,
                cameraPermissionDeniedMessage,
                context,
                cameraLauncher,
                pendingCameraUri,
                actionFailedMessage,
                pendingEditorValue,
                result
            )
        }
    )

    val photoPicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri -> onPhotoPicked(viewModel, uri) }
    )
    val multiPhotoPicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(9),
        onResult = { uris -> onMultiplePhotosPicked(viewModel, uris) }
    )

    // Runs onScreenResumed on every resume, not just the first. Nothing is done on pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.onScreenResumed()
        onPauseOrDispose { }
    }

    // Back presses are swallowed while the screen is busy
    BackHandler(enabled = (uiState.isSaving || uiState.isPhotoMutationRunning)) { }

    // Keyed on the message itself. Once it is shown, resetting it to null changes the key, and the
    // relaunched effect finds null and does nothing. A message set later then triggers it again.
    LaunchedEffect(pendingEditorValue.readEditorValue()) {
        pendingEditorValue.readEditorValue()?.let { message ->
            snackbarHostState.showAppSnackbar(message)
            pendingEditorValue.resetEditorValue(null)
        }
    }

    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of the previous event if it is still running when a
        // new event arrives. Only PhotoUploadFailed can carry its own text, and a null message
        // falls back to the generic one.
        viewModel.events.collectLatest { event ->
            val message = when (event) {
                is ProfileEditFailure.PhotoUploadFailed -> event.message ?: actionFailedMessage
                else -> actionFailedMessage
            }
            snackbarHostState.showAppSnackbar(message)
        }
    }

    EditProfileContent(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = if ((uiState.isSaving || uiState.isPhotoMutationRunning)) ({ }) else onBack,
        onRetry = viewModel::refreshProfile,
        onSelectSlot = viewModel::openPhotoMenu,
        onDismissPhotoMenu = viewModel::closePhotoMenu,
        onCameraPermission = { requestCameraPermission(viewModel, permissionLauncher) },
        onPickPhoto = { singlePhoto: Boolean ->
            launchPhotoPicker(viewModel, photoPicker, multiPhotoPicker, singlePhoto)
        },
        onDeletePhoto = viewModel::deleteSelectedPhoto,
        onNavigateNext = onNavigateNext,
        onNavigateBack = onNavigateBack,
        onOpenSettings = onOpenSettings,
        onOpenPrivacy = onOpenPrivacy,
        onOpenHelp = onOpenHelp,
        onOpenTerms = onOpenTerms,
        onOpenAbout = onOpenAbout,
        onOpenEditor = viewModel::selectDetailType,
        onDismissEditor = viewModel::cancelOptionsLoad,
        onRetryOptions = viewModel::reloadOptions,
        onSelectChild = viewModel::setDraftChildIndex,
        onToggleOption = viewModel::toggleOption,
        onSearchQueryChange = viewModel::setHobbySearchQuery,
        onSaveEditor = viewModel::saveEditor,
        onShowCustomHobbyEditor = viewModel::openCustomHobby,
        onHideCustomHobbyEditor = viewModel::cancelCustomHobby,
        onCustomHobbyInputChange = viewModel::setCustomHobbyInput,
        onSaveHobby = viewModel::saveCustomHobby
    )
}

/**
 * The alias marks which nullable string state holds the camera uri, kept apart from the snackbar
 * message state.
 */
private typealias PhotoUriState = MutableState<String?>

private fun createPhotoUriState(): PhotoUriState = mutableStateOf(null)

private fun createEditorValueState(): MutableState<String?> = mutableStateOf(null)

private fun PhotoUriState.readStateValue(): String? = value

/**
 * Assigns whatever is passed. Callers pass null to clear it or a uri string to store one.
 */
private fun PhotoUriState.clearStateValue(value: String?) {
    this.value = value
}

private fun MutableState<String?>.readEditorValue(): String? = value

private fun MutableState<String?>.resetEditorValue(value: String?) {
    this.value = value
}

private fun launchPhotoPicker(
    viewModel: EditProfileViewModel,
    galleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    multiGalleryLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    singlePhoto: Boolean
) {
    // Called before either picker opens, so every later result, whether photos or a cancel,
    // follows this call.
    viewModel.selectPhotoPickerIndex()
    val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
    if (singlePhoto) {
        galleryLauncher.launch(request)
    } else {
        multiGalleryLauncher.launch(request)
    }
}

/**
 * The view model step runs before the permission dialog. The outcome then arrives in
 * onPermissionResult.
 */
private fun requestCameraPermission(
    viewModel: EditProfileViewModel,
    launcher: PermissionRequestLauncher
) {
    viewModel.selectPhotoPickerIndex()
    launcher.requestPermission(Manifest.permission.CAMERA)
}

private fun onPermissionResult(
    viewModel: EditProfileViewModel,
    noSelectionValue: String,
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraUriState: PhotoUriState,
    noPhotoSelected: String,
    editorTarget: MutableState<String?>,
    result: Map<String, Boolean>
) {
    // A missing CAMERA key is treated the same as a denial. For example, {CAMERA: false} closes
    // the picker and queues the denial message.
    if (result[Manifest.permission.CAMERA] == true) {
        launchCameraCapture(
            context = context,
            cameraLauncher = cameraLauncher,
            cameraUriState = cameraUriState,
            viewModel = viewModel,
            noPhotoSelected = noPhotoSelected,
            editorTarget = editorTarget
        )
    } else {
        viewModel.closePhotoPicker()
        editorTarget.resetEditorValue(noSelectionValue)
    }
}

private fun launchCameraCapture(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraUriState: PhotoUriState,
    viewModel: EditProfileViewModel,
    noPhotoSelected: String,
    editorTarget: MutableState<String?>
) {
    try {
        val cameraUri = createCameraImageUri(context)
        // The uri is stored before launch because the result callback has no other way to learn
        // it. Being saveable, it survives the activity being recreated while the camera app is
        // open.
        cameraUriState.clearStateValue(cameraUri.toString())
        cameraLauncher.launch(cameraUri)
    } catch (e: Throwable) {
        cameraUriState.clearStateValue(null)
        viewModel.closePhotoPicker()
        editorTarget.resetEditorValue(noPhotoSelected)
    }
}

@Throws(IOException::class)
private fun createCameraImageUri(context: Context): Uri {
    // The result of mkdirs is ignored. If the directory cannot be made, createTempFile throws an
    // IOException, which the caller catches.
    val imageDir = File(context.cacheDir, "profile_camera").apply { mkdirs() }
    // createTempFile adds a unique part between the prefix and suffix, so each capture gets a
    // fresh file such as profile_<digits>.jpg.
    val tempFile = File.createTempFile("profile_", ".jpg", imageDir)
    // The authority must match a FileProvider entry in the manifest, and the file must sit under
    // one of its paths. Otherwise getUriForFile throws.
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        tempFile
    )
}

private fun onPhotoPicked(viewModel: EditProfileViewModel, uri: Uri?) {
    val pickedUri = uri
    // The picker returns null when the user backs out without choosing.
    if (pickedUri == null) {
        viewModel.closePhotoPicker()
    } else {
        viewModel.uploadSelectedPhotos(listOf(pickedUri.toString()))
    }
}

private fun onMultiplePhotosPicked(viewModel: EditProfileViewModel, uris: List<Uri>) {
    // An empty list means the user cancelled. A selection of k photos uploads all k as strings in
    // the same call.
    if (uris.isEmpty()) {
        viewModel.closePhotoPicker()
    } else {
        viewModel.uploadSelectedPhotos(uris.map(Uri::toString))
    }
}

private fun onEditorConfirmed(vm: EditProfileViewModel, ts: PhotoUriState, ok: Boolean) {
    // The uri is cleared before branching, so a later camera result cannot upload a stale file.
    // For example, ok = true with a stored uri uploads that one uri, while ok = false or a null
    // uri closes the picker.
    val value = ts.readStateValue(); ts.clearStateValue(null)
    if (ok && value != null) vm.uploadSelectedPhotos(listOf(value)) else vm.closePhotoPicker()
}
