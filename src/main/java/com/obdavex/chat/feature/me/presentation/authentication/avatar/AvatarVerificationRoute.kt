package com.obdavex.chat.feature.me.presentation.authentication.avatar

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.showMessage
import com.obdavex.chat.feature.me.data.liveness.TelroniaLivenessClient
import com.obdavex.chat.feature.me.data.liveness.LivenessResult
import com.obdavex.chat.feature.me.data.liveness.LivenessVerifier
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun AvatarVerificationRoute(
    onBack: () -> Unit,
    onOpenEditProfile: () -> Unit,
    livenessVerifier: LivenessVerifier = TelroniaLivenessClient,
    viewModel: AvatarVerificationViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val localConfiguration = LocalConfiguration.current
    val activity = remember(context) { context.findActivity() }
    val appLocale = remember(localConfiguration) {
        // The first configured locale, falling back to Locale.US when the list is empty.
        ConfigurationCompat.getLocales(localConfiguration)[0] ?: Locale.US
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val permissionDeniedMessage = stringResource(R.string.camera_permission_denied)
    val genericFailureMessage = stringResource(R.string.liveness_start_failed)
    // Saveable so the id survives recreation while the permission dialog is open; onResult clears
    // it before use so a later grant cannot reuse a stale id.
    var pendingLivenessRequestId by rememberSaveable { mutableStateOf<Int?>(null) }
    val permissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleResId = R.string.camera_permission_title,
            messageResId = R.string.camera_permission_message
        ),
        onResult = { grants ->
            val requestId = pendingLivenessRequestId
            pendingLivenessRequestId = null
            if (grants[Manifest.permission.CAMERA] == true && requestId != null) {
                // Without an Activity a failure result is reported instead of leaving the request
                // unanswered.
                activity?.let { it.startLiveness(scope, viewModel, livenessVerifier, appLocale, requestId) }
                    ?: viewModel.onLivenessResult(LivenessResult.Failure(null))
            } else {
                // A denial, or a grant with no pending id, clears the error and shows the denial
                // message.
                viewModel.clearError()
                scope.launch {
                    snackbarHostState.showMessage(permissionDeniedMessage)
                }
            }
        }
    )

    // Reruns on every resume, so the status is reloaded each time the screen returns to the
    // foreground.
    LifecycleResumeEffect(viewModel) {
        viewModel.refreshLatestVerificationStatusOnResume()
        onPauseOrDispose { }
    }
    val isLivenessInProgress = uiState.isLivenessInProgress
    BackHandler(enabled = isLivenessInProgress) {
        // Swallow system back while liveness verification is in progress.
    }

    LaunchedEffect(viewModel, activity, livenessVerifier) {
        // collectLatest cancels handling of the previous effect when a new one arrives, including
        // a launchLiveness call or a snackbar still showing.
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                is AvatarVerificationEffect.LaunchLiveness -> {
                    val result = activity
                        ?.let { livenessVerifier.launchLiveness(it, effect.requestId) }
                        ?: LivenessResult.Failure(null)
                    viewModel.onLivenessLaunchResult(effect.requestId, result)
                }
                is AvatarVerificationEffect.ShowLivenessStartFailure -> {
                    // A null or blank message falls back to the generic start-failure text.
                    snackbarHostState.showMessage(
                        effect.message.orEmpty().ifBlank { genericFailureMessage }
                    )
                }
            }
        }
    }

    AvatarVerificationScreen(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onBackClick = onBack,
        onRefreshRequested = viewModel::retryLoad,
        onStartVerification = {
            val requestId = viewModel.requestLiveness()
            if (requestId != null) {
                // Stored before the permission request because onResult reads it; a null id from
                // requestLiveness requests nothing.
                pendingLivenessRequestId = requestId
                permissionLauncher.requestPermission(Manifest.permission.CAMERA)
            }
        },
        onCancel = onBack,
        onRetryVerification = viewModel::retryVerification,
        onSubmit = {
            viewModel.acknowledgeRefreshDeferred()
            onOpenEditProfile()
        },
        onRestart = {
            viewModel.restartAfterCameraPermissionChange()
            onBack()
        }
    )
}

/**
 * Unwraps ContextWrapper layers until an Activity is found; returns null when the chain ends
 * without one.
 */
private fun Context.findActivity(): Activity? {
    var current: Context = this
    while (current !is Activity) {
        if (current !is ContextWrapper) return null
        current = current.baseContext
    }
    return current
}

private fun Activity.startLiveness(
    scope: kotlinx.coroutines.CoroutineScope,
    viewModel: AvatarVerificationViewModel,
    livenessVerifier: LivenessVerifier,
    appLocale: Locale,
    requestId: Int
) {
    // The coroutine belongs to the composition's scope; if the route leaves composition before
    // liveness returns, no result is reported.
    scope.launch {
        val result = livenessVerifier.startLiveness(this@startLiveness, requestId, appLocale)
        viewModel.onLivenessResult(result)
    }
}
