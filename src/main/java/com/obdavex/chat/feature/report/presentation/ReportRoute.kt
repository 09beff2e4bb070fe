/*
 * Runs a report form screen. It connects a ReportViewModel to ReportScreen, sends photos from the
 * gallery picker or the camera into the view model, and turns the view model's one-shot events
 * into toasts, snackbars or leaving the screen. A camera capture first asks for the camera
 * permission, then creates a cache file whose content URI is kept until the capture result
 * arrives. The view model is initialized again only when userId, target or relationId changes, and
 * back navigation does nothing while a submit is in progress.
 */
package com.obdavex.chat.feature.report.presentation

import android.Manifest
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.feature.report.model.ReportTarget
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import java.io.File
import java.io.IOException

// Pause after the "submitted" toast before leaving the screen.
const val SnackbarDelayMillis = 300L

@Composable
fun ReportRoute(
    userId: String,
    target: ReportTarget,
    relationId: String,
    onBack: () -> Unit,
    viewModel: ReportViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val resources = LocalResources.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The TakePicture result reports only success, not the URI, so the URI is kept here. It is
    // saved as a String so it survives recreation while the camera app is in front.
    var pendingCameraUri by rememberSaveable { mutableStateOf<String?>(null) }
    var sheetVisible by rememberSaveable { mutableStateOf(false) }
    // One pick is capped at 8 items, and the chosen URIs go straight to addPhotos as strings. A
    // cancelled pick yields an empty list.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxItems = 8),
    ) { uris ->
        viewModel.addPhotos(uris.map(Uri::toString))
    }
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        val pendingUri = pendingCameraUri
        pendingCameraUri = null
        if (success && pendingUri != null) {
            viewModel.addPhotos(listOf(pendingUri))
        }
    }
    val permissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.camera_permission_title,
            messageRes = R.string.camera_permission_message,
        ),
    ) { result ->
        if (result[Manifest.permission.CAMERA] == true) {
            // runCatching covers both the IOException from file creation and any failure from
            // launching the camera. Either way, no capture is started and the user sees a toast.
            runCatching {
                val uri = createCameraImageUri(context)
                // This must be stored before the launch because the result callback reads it.
                pendingCameraUri = uri.toString()
                cameraLauncher.launch(uri)
            }.onFailure {
                pendingCameraUri = null
                Toast.makeText(context, R.string.report_camera_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Keyed on the three arguments, so initialize runs once per distinct combination rather than
    // on every recomposition.
    LaunchedEffect(userId, target, relationId) {
        viewModel.initialize(userId = userId, target = target, relationId = relationId)
    }

    // collectLatest cancels the handling of an earlier event when a new one arrives, for example a
    // snackbar still showing or the pause before onBack.
    LaunchedEffect(viewModel, resources) {
        viewModel.events.collectLatest { event ->
            val message = when (event) {
                // Submitted leaves the screen instead of showing a snackbar, and the labelled
                // return skips the snackbar call below.
                ReportUiState2.Submitted -> {
                    Toast.makeText(context, R.string.report_submitted, Toast.LENGTH_SHORT).show()
                    delay(SnackbarDelayMillis)
                    onBack()
                    return@collectLatest
                }
                ReportUiState2.MissingPhoto -> R.string.report_missing_photo
                ReportUiState2.MissingDetail -> R.string.report_missing_detail
                ReportUiState2.UploadInProgress -> R.string.report_upload_in_progress
                ReportUiState2.UploadFailed -> R.string.report_upload_failed
                ReportUiState2.SubmitFailed -> R.string.report_submit_failed
            }
            snackbarHostState.showAppSnackbar(resources.getString(message))
        }
    }

    // While isSubmitting is true, system back is swallowed by an empty lambda.
    BackHandler(onBack = if (state.isSubmitting) ({}) else onBack)

    // The toolbar back action gets the same empty lambda during submit, so neither path can leave
    // mid-request.
    ReportScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        showSourceMenu = sheetVisible,
        onBack = if (state.isSubmitting) ({}) else onBack,
        onContentChange = viewModel::setDescription,
        onAddPhoto = { sheetVisible = true },
        onDismissSourceMenu = { sheetVisible = false },
        onChooseGallery = {
            sheetVisible = false
            galleryLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        },
        onTakePhoto = {
            sheetVisible = false
            permissionLauncher.requestPermission(Manifest.permission.CAMERA)
        },
        onRemovePhoto = viewModel::removePhoto,
        onSubmit = {
            focusManager.clearFocus(force = true)
            keyboardController?.hide()
            viewModel.submit()
        },
    )
}

@Throws(IOException::class)
private fun createCameraImageUri(context: android.content.Context): Uri {
    // The mkdirs result is ignored. If the directory is still missing, createTempFile throws an
    // IOException, which the caller's runCatching handles.
    val photoDirectory = File(context.cacheDir, "report_camera").apply { mkdirs() }
    val photoFile = File.createTempFile("report_", ".jpg", photoDirectory)
    // The authority is the package name plus ".fileprovider", so it has to match the authority
    // declared for the FileProvider, or getUriForFile throws.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", photoFile)
}
