/*
 * Compose entry point for the pulse post detail screen: it loads the post through a Hilt view
 * model, renders its state and turns the model's one-shot effects into navigation or snackbars. It
 * also owns image selection for comments. The camera path runs from the permission request,
 * through a cache file URI kept in saveable state, to TakePicture, and uploads only on a
 * successful capture; the gallery picker uploads straight away. Camera failures set a saveable
 * flag that an effect shows as a snackbar. Both the back press and a removal effect hand the
 * collected post updates back through onBack.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.core.content.FileProvider
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.showAppSnackbar
import app.pulse.PulsePostUpdate
import effect.ScreenEntryEffect
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest

@Composable
fun PulseDetailRoute(
    postId: String,
    loadPostType: String,
    likeId: String,
    topicTitleKey: String = "",
    commentsPostId: String = "",
    onBack: (List<PulsePostUpdate>) -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenTopic: (String) -> Unit,
    onOpenReport: (String, String) -> Unit,
    onOpenIdentityVerification: () -> Unit = {},
    viewModel: PulseDetailViewModel = hiltViewModel()
) {
    ScreenEntryEffect()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val resources = LocalResources.current
    // TakePicture reports only a Boolean, so the target URI is kept here, as a String in saveable
    // state, so it can still be read after the activity is recreated while the camera app is open.
    var pendingCameraUri by rememberSaveable { mutableStateOf<String?>(null) }
    var pendingCameraFailure by rememberSaveable { mutableStateOf(false) }
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { saved ->
        val capturedUri = pendingCameraUri
        // Cleared before the check so a cancelled capture leaves no stale URI; a false result
        // uploads nothing and shows no error.
        pendingCameraUri = null
        if (saved && capturedUri != null) {
            viewModel.uploadCommentImage(capturedUri)
        }
    }
    val cameraPermissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            R.string.cameraPermissionTitle,
            R.string.cameraPermissionMessage
        ),
        onResult = { result ->
            if (result[Manifest.permission.CAMERA] == true) {
                // Covers the IOException from creating the file, a FileProvider error and a launch
                // that finds no camera activity; any of them clears the URI and raises the failure
                // flag.
                runCatching {
                    val uri = createCameraImageUri(context = context)
                    // Stored before launching, because the result callback reads it.
                    pendingCameraUri = uri.toString()
                    cameraLauncher.launch(uri)
                }.onFailure {
                    pendingCameraUri = null
                    pendingCameraFailure = true
                }
            } else {
                // A denied permission shows the same camera failure message.
                pendingCameraFailure = true
            }
        }
    )
    val imagePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // A null URI means the picker was dismissed without a choice.
            viewModel.uploadCommentImage(uri.toString())
        }
    }

    // Keyed on every navigation argument, so a change in any of them reloads, while recomposition
    // with the same values does not.
    LaunchedEffect(postId, loadPostType, likeId, topicTitleKey, commentsPostId) {
        viewModel.loadPost(postId, loadPostType, likeId, topicTitleKey, commentsPostId)
    }

    LaunchedEffect(viewModel, resources) {
        // With collectLatest, a new action cancels the handling of an earlier one that is still
        // suspended, for example while its snackbar is showing.
        viewModel.effects.collectLatest { action ->
            when (action) {
                is PulseDetailAction.CloseAfterRemoval -> onBack(action.updates)
                is PulseDetailAction.ActionFailed -> snackbarHostState.showAppSnackbar(
                    resources.getString(R.string.pulseActionFailed)
                )

                PulseDetailAction.Deleted ->
                    snackbarHostState.showAppSnackbar(
                        resources.getString(R.string.pulsePostDeleted)
                    )

                PulseDetailAction.OpenIdentityVerification ->
                    onOpenIdentityVerification()
            }
        }
    }
    // Resetting the flag after showing lets a later failure set it to true again and restart this
    // effect; because the flag is saveable, a pending message survives recreation.
    LaunchedEffect(pendingCameraFailure, resources) {
        if (pendingCameraFailure) {
            snackbarHostState.showAppSnackbar(resources.getString(R.string.cameraOpenFailed))
            pendingCameraFailure = false
        }
    }
    // Leaving the screen hands the collected post updates back to the caller.
    val handleBack = {
        onBack(state.updates.values.toList())
    }
    BackHandler(onBack = handleBack)
    val openPicker = {
        imagePickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
    val requestCameraPermission = {
        cameraPermissionLauncher.requestPermission(Manifest.permission.CAMERA)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Arguments are positional, so their order must match PulseDetailScreen's parameters;
        // swapping two callbacks of the same function type would still compile.
        PulseDetailScreen(
            state,
            viewModel::videoPlayer,
            handleBack,
            viewModel::retryInitial,
            viewModel::loadMore,
            viewModel::onPostActivated,
            viewModel::toggleLike,
            viewModel::follow,
            viewModel::togglePostTranslation,
            onOpenProfile,
            onOpenTopic,
            viewModel::showComments,
            viewModel::showMore,
            viewModel::hideMore,
            viewModel::deletePost,
            viewModel::blockPost,
            onOpenReport,
            viewModel::hideComments,
            viewModel::retryComments,
            viewModel::loadMoreComments,
            viewModel::updateCommentInput,
            viewModel::setReplyTarget,
            viewModel::dismissCommentComposer,
            viewModel::sendComment,
            viewModel::toggleCommentLike,
            viewModel::toggleCommentTranslation,
            viewModel::deleteComment,
            viewModel::expandReplies,
            viewModel::toggleEmojiPanel,
            viewModel::appendEmoji,
            viewModel::removeCommentImage,
            openPicker,
            requestCameraPermission
        )
        AppSnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

@Throws(IOException::class)
private fun createCameraImageUri(context: Context): Uri {
    // Every call creates a new uniquely named file, such as pulse_comment_ followed by a random
    // part and .jpg, in this cache subfolder; createTempFile throws IOException if the folder
    // cannot be used.
    val directory = File(context.cacheDir, "pulse_comment_camera")
    directory.mkdirs()
    val file = File.createTempFile("pulse_comment_", ".jpg", directory)
    // The authority must match a FileProvider whose paths include this cache folder, otherwise
    // getUriForFile throws IllegalArgumentException.
    return FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )
}
