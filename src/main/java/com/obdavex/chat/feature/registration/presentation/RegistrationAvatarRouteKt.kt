/*
 * Runs the avatar step of registration, taking a photo from the camera or the image picker and
 * passing its URI string to the view model for upload, then calling onCompleted when the view
 * model emits its completion event. The camera path asks for the CAMERA permission, creates a
 * cache file exposed through a FileProvider, and launches the capture with that URI. Dialog
 * visibility, a permission-denied flag and the pending capture URI are held in saveable state so
 * they survive recreation.
 */
package com.obdavex.chat.feature.registration.presentation

import com.obdavex.chat.R
import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import java.io.File

@Composable
fun RegistrationAvatarRoute(
    onCompleted: () -> Unit,
    viewModel: RegistrationViewModel = hiltViewModel(),
) {
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var showCameraPermissionRationale by rememberSaveable { mutableStateOf(false) }
    var isCameraLaunchPending by rememberSaveable { mutableStateOf(false) }
    // The URI is stored as a String so rememberSaveable can keep it, because TakePicture reports
    // only success and the target URI must be remembered across the activity round trip.
    var pendingCameraUri by rememberSaveable { mutableStateOf<String?>(null) }

    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
    ) { success: Boolean ->
        val uri = pendingCameraUri
        // The URI is cleared before the result is checked, so a failed or later capture never
        // uploads an old file.
        pendingCameraUri = null
        if (success && uri != null) {
            viewModel.uploadAvatar(uri)
        }
    }

    // The pending flag is set only when the permission is refused, and it is cleared again each
    // time the camera option is picked.
    val cameraPermissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.cameraPermissionTitle,
            messageRes = R.string.cameraPermissionMessage,
        ),
        onResult = { grants: Map<String, Boolean> ->
            val granted = grants[Manifest.permission.CAMERA] == true
            isCameraLaunchPending = !granted
            if (granted) {
                val uri = createCameraImageUri(context)
                pendingCameraUri = uri.toString()
                cameraLauncher.launch(uri)
            }
        },
    )

    val pickMediaLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri: Uri? ->
        uri?.let { viewModel.uploadAvatar(it.toString()) }
    }

    // Keyed on the view model, so collection restarts only if a different instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.eventsFlow.collect { event ->
            when (event) {
                RegistrationEvent.Completed -> onCompleted()
            }
        }
    }

    // Error text precedence is a refused permission first, then an Api error's own message, then
    // generic capture text for any other non-null error, and none when avatarError is null.
    RegistrationAvatarStep(
        uploading = uiState.isSubmitting,
        showSourceDialog = showCameraPermissionRationale,
        selectedNickname = if (isCameraLaunchPending) stringResource(R.string.errorCameraPermissionDenied) else
            when (uiState.avatarError) {
                is RegistrationAvatarError.Api -> (uiState.avatarError as RegistrationAvatarError.Api).message
                null -> null
                else -> stringResource(R.string.errorAvatarCapture)
            },
        onChooseAvatar = { showCameraPermissionRationale = true },
        onDismissSourceDialog = { showCameraPermissionRationale = false },
        onCamera = {
            showCameraPermissionRationale = false
            isCameraLaunchPending = false
            cameraPermissionLauncher.requestPermission(Manifest.permission.CAMERA)
        },
        onAlbum = {
            showCameraPermissionRationale = false
            pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
        onSkip = viewModel::skipAvatar,
    )
}

/**
 * Each call makes a new uniquely named jpg under the cache subdirectory; mkdirs is harmless when
 * the directory already exists, and the authority string must match the provider the app declares.
 */
private fun createCameraImageUri(context: Context): Uri {
    val directory = File(context.cacheDir, "registration_camera")
    directory.mkdirs()
    val file = File.createTempFile("avatar_", ".jpg", directory)
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
