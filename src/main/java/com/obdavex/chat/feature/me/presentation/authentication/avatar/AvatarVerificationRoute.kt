/*
 * Connects the avatar verification screen to its view model, a camera-permission launcher and a
 * liveness verifier. When the user taps start, the route asks the view model for a request id,
 * saves it, and requests the camera permission. If the permission is granted, the verifier runs on
 * the host activity with the app locale, and the result goes back to the view model. Separately,
 * LaunchDetector effects from the view model's event stream run the verifier with a token and
 * report back with that same token. The entry is refreshed on each resume, and system back is
 * blocked while verification is in progress.
 */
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
import com.obdavex.chat.core.ui.component.showAppSnackbar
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
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val localConfiguration = LocalConfiguration.current
    // Null when no Activity sits behind the context; every liveness path then reports
    // Failure(null) instead of calling the verifier.
    val activity = remember(context) { context.findActivity() }
    val appLocale = remember(localConfiguration) {
        // The first configured locale, falling back to Locale.US when the configuration lists
        // none.
        ConfigurationCompat.getLocales(localConfiguration)[0] ?: Locale.US
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val permissionDeniedMessage = stringResource(R.string.camera_permission_denied)
    val genericFailureMessage = stringResource(R.string.liveness_start_failed)
    // Saveable so the id survives activity recreation while the permission dialog is showing.
    var pendingLivenessRequestId by rememberSaveable { mutableStateOf<Int?>(null) }
    val permissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.camera_permission_title,
            messageRes = R.string.camera_permission_message
        ),
        onResult = { grants ->
            val requestId = pendingLivenessRequestId
            pendingLivenessRequestId = null
            if (grants[Manifest.permission.CAMERA] == true && requestId != null) {
                // Runs only when the camera permission is granted and an id was pending. The id is
                // cleared beforehand, so a later result cannot reuse it.
                activity?.let { it.startLiveness(scope, viewModel, livenessVerifier, appLocale, requestId) }
                    ?: viewModel.onLivenessResult(LivenessResult.Failure(null))
            } else {
                // A denial, or a result with no pending id, clears the error and shows the denial
                // snackbar instead of starting liveness.
                viewModel.clearError()
                scope.launch {
                    snackbarHostState.showAppSnackbar(permissionDeniedMessage)
                }
            }
        }
    )

    // Runs on every resume, including the return from the profile editor; nothing is done on
    // pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.refreshEntry()
        onPauseOrDispose { }
    }
    val isLivenessInProgress = uiState.isInProgress
    BackHandler(enabled = isLivenessInProgress) {
        // Swallow system back while liveness verification is in progress.
    }

    LaunchedEffect(viewModel, activity, livenessVerifier) {
        // collectLatest cancels handling of the previous effect when a new one arrives, including
        // a startLiveness call or a snackbar still showing.
        viewModel.events.collectLatest { effect ->
            when (effect) {
                is AvatarEffect.LaunchDetector -> {
                    // Without an activity, the verifier is skipped and the result is
                    // Failure(null).
                    val result = activity
                        ?.let { livenessVerifier.startLiveness(it, effect.token) }
                        ?: LivenessResult.Failure(null)
                    // The result is reported together with the token that launched the detector.
                    viewModel.onLivenessResultWithToken(effect.token, result)
                }
                is AvatarEffect.ShowStartFailure -> {
                    // A null or blank message falls back to the generic start-failure text.
                    snackbarHostState.showAppSnackbar(
                        effect.message.orEmpty().ifBlank { genericFailureMessage }
                    )
                }
            }
        }
    }

    AvatarVerificationScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetryLoad = viewModel::retryLoad,
        onStart = {
            val requestId = viewModel.consumeResult()
            if (requestId != null) {
                // Stored before the permission request because onResult reads it; a null id from
                // consumeResult requests nothing.
                pendingLivenessRequestId = requestId
                permissionLauncher.requestPermission(Manifest.permission.CAMERA)
            }
        },
        onComplete = onBack,
        onRetryVerification = viewModel::dismissError,
        onOpenAvatarEdit = {
            viewModel.deferRefresh()
            onOpenEditProfile()
        },
        onConfirmAlreadyVerified = {
            viewModel.resetFlags()
            onBack()
        }
    )
}

/**
 * Walks baseContext links through nested ContextWrappers until it reaches an Activity. For
 * example, a wrapper around a wrapper around an Activity yields that Activity after two steps. A
 * context that is neither an Activity nor a wrapper yields null.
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
    // The coroutine runs in the composition's scope, so it is cancelled if the route leaves
    // composition before the verifier returns.
    scope.launch {
        val result = livenessVerifier.startLivenessWithLocale(this@startLiveness, requestId, appLocale)
        // A null verifier result is reported as Failure(null).
        viewModel.onLivenessResult(result ?: LivenessResult.Failure(null))
    }
}
