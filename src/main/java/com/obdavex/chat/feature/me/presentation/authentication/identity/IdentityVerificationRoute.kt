/*
 * Runs an identity verification flow in Compose by tying a view model's state and one-shot events
 * to platform actions. Model events trigger camera permission prompts, liveness detection through
 * the injected verifier, opening a verification URL in a web activity, and snackbar messages. Each
 * liveness outcome goes back to the model, and a missing activity or a null result is reported as
 * a failure. A pending request code is saved across recreation so the permission callback can
 * start the right detection. Back presses go to the model first and leave the screen only when the
 * model does not consume them.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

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
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.navigation.NavigationResultEffect
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.feature.me.data.liveness.TelroniaLivenessClient
import com.obdavex.chat.feature.me.data.liveness.LivenessResult
import com.obdavex.chat.feature.me.data.liveness.LivenessVerifier
import country.CountrySelected
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun IdentityVerificationRoute(
    onOpenCountryPicker: () -> Unit,
    onBack: () -> Unit,
    livenessVerifier: LivenessVerifier = TelroniaLivenessClient,
    model: IdentityVerificationViewModel = hiltViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Resolved once per context by unwrapping wrappers. It may be null, and a null activity turns
    // every liveness start into a failure.
    val activity = remember(context) { context.findActivity() }
    // Uses the first configured locale, or Locale.US if the list is empty. It is recomputed when
    // the configuration changes, for example after a language switch.
    val activeLocale = remember(configuration) { ConfigurationCompat.getLocales(configuration)[0] ?: Locale.US }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // These strings are resolved during composition because stringResource is composable and
    // cannot be called from the coroutines and callbacks below.
    val cameraPermissionDeniedMessage = stringResource(R.string.identity_camera_permission_denied)
    val genericMessage = stringResource(R.string.identity_generic_message)
    val selectionMissingMessage = stringResource(R.string.identity_selection_missing)
    val informationMissingMessage = stringResource(R.string.identity_information_missing)
    val previewUnavailableMessage = stringResource(R.string.identity_preview_unavailable)
    val verificationTitle = stringResource(R.string.identity_verification_title)
    // Request code held while the camera permission prompt is showing.
    var cameraRequestCode by rememberSaveable { mutableStateOf<Int?>(null) }

    // Shows a snackbar from non-suspending callbacks such as the permission result by launching in
    // the composition scope.
    fun showMessage(message: String) {
        scope.launch {
            snackbarHostState.showAppSnackbar(message)
        }
    }

    // Without an activity it reports failure synchronously. Otherwise it suspends on the verifier
    // and treats a null result as Failure(null).
    fun startInitialization(requestCode: Int) {
        val host = activity
        if (host == null) {
            model.handleDetectorResult(LivenessResult.Failure(null))
        } else {
            scope.launch {
                val result = livenessVerifier.startLivenessWithLocale(
                    host,
                    requestCode,
                    activeLocale,
                )
                model.handleDetectorResult(result ?: LivenessResult.Failure(null))
            }
        }
    }

    // The saved code is read and cleared before branching, so a later prompt cannot reuse it.
    // Detection starts only when CAMERA is granted and a code was stored. For example, a grant
    // with a null code is handled like a denial: validation is cleared and the denied message is
    // shown.
    val cameraPermissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            R.string.permission_camera_title,
            R.string.permission_camera_message,
        ),
        onResult = { grants ->
            val requestCode = cameraRequestCode
            cameraRequestCode = null
            if (grants[Manifest.permission.CAMERA] == true && requestCode != null) {
                startInitialization(requestCode)
            } else {
                model.clearValidation()
                showMessage(cameraPermissionDeniedMessage)
            }
        },
    )

    // The code must be stored before the prompt opens because the result callback reads it.
    fun requestCameraPermission(requestCode: Int) {
        cameraRequestCode = requestCode
        cameraPermissionLauncher.requestPermission(Manifest.permission.CAMERA)
    }

    // A country chosen on another destination arrives as a navigation result and is forwarded by
    // code and name.
    NavigationResultEffect(CountrySelected::class) { result ->
        model.selectCountry(result.country.code, result.country.name)
    }

    // Runs on every resume, including the return from the external web activity. There is nothing
    // to undo on pause.
    LifecycleResumeEffect(model) {
        model.reloadIfPending()
        onPauseOrDispose { }
    }

    val isBusy = state.isBusy
    // A false return means the model had nothing internal to unwind, so the route's own onBack
    // exits.
    fun handleBack() {
        if (!model.navigateBack()) {
            onBack()
        }
    }

    // Back is intercepted only while busy, with the ID type picker open, on a form step past
    // document selection, or on a failure. For example, the DocumentSelection form step with
    // nothing busy lets system back proceed.
    BackHandler(
        enabled = isBusy ||
            state.showIdTypePicker ||
            (state.content == IdentityContent.Form && state.step != IdentityVerificationStep.DocumentSelection) ||
            state.content is IdentityContent.Failure,
    ) {
        handleBack()
    }

    // Collection restarts when the model, activity or verifier changes. collectLatest cancels an
    // unfinished handler, such as a suspended liveness call, when a newer event arrives.
    LaunchedEffect(model, activity, livenessVerifier) {
        model.events.collectLatest { event ->
            when (event) {
                is IdentityVerificationEvent.MainlandStarted -> requestCameraPermission(event.requestCode)

                is IdentityVerificationEvent.DetectorLaunched -> {
                    val host = activity
                    if (host == null) {
                        // The event's token is returned with the result in both branches.
                        model.handleTokenDetectorResult(
                            token = event.token,
                            result = LivenessResult.Failure(null),
                        )
                    } else {
                        val result = livenessVerifier.startLiveness(
                            host,
                            event.token,
                        )
                        model.handleTokenDetectorResult(
                            token = event.token,
                            result = result ?: LivenessResult.Failure(null),
                        )
                    }
                }

                is IdentityVerificationEvent.DiditContinued -> {
                    // launchUrl reports whether the page opened. If it did not, the detector state
                    // is reset and an unavailable notice is shown.
                    val didOpen = LegalDocumentActivity.launchUrl(
                        context = context,
                        url = event.url,
                        title = verificationTitle,
                    )
                    if (!didOpen) {
                        model.resetDetectorState()
                        snackbarHostState.showAppSnackbar(previewUnavailableMessage)
                    }
                }

                is IdentityVerificationEvent.MessageShown -> {
                    val fallbackMessage = when (event.message) {
                        IdentityVerificationMessage.SelectionMissing -> selectionMissingMessage
                        IdentityVerificationMessage.InformationMissing -> informationMissingMessage
                        IdentityVerificationMessage.Generic -> genericMessage
                    }
                    // Event text takes priority unless it is null or blank. For example, text of "
                    // " falls back to the localized message for the event's kind.
                    snackbarHostState.showAppSnackbar(event.text.orEmpty().ifBlank { fallbackMessage })
                }
            }
        }
    }

    // Screen callbacks map straight onto model methods, except back, which goes through
    // handleBack.
    IdentityVerificationScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onBack = ::handleBack,
        onRetryLoad = model::reloadIfLoadFailed,
        onOpenCountryPicker = onOpenCountryPicker,
        onOpenIdTypePicker = model::requestTypeSelection,
        onCloseIdTypePicker = model::resetLoading,
        onSelectIdType = model::selectDocumentType,
        onRealNameChanged = model::setRealName,
        onIdNumberChanged = model::setFullName,
        onNext = model::proceed,
        onCloseDidit = model::clearSubmitState,
        onContinueDidit = model::continueExternal,
        onComplete = model::reloadInfo,
        onRetryVerification = model::resetAfterError,
    )
}

/**
 * Follows baseContext recursively to the hosting Activity. It returns null when the chain ends at
 * a context that is neither an Activity nor a wrapper.
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
