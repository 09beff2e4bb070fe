/*
 * Connects the basic profile edit screen to its view model. UI state is collected with lifecycle
 * awareness, one-off events become navigation or snackbars, and screen callbacks are forwarded to
 * view model methods. Locating the city goes through a permission launcher that asks for fine and
 * coarse location. If any permission is granted, a one-shot fix is read from the platform
 * LocationManager and passed to resolveLocation; a denial or a missing fix passes nulls instead.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.PermissionGrantPolicy
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EditProfileBasicRoute(
    onBack: () -> Unit,
    model: EditProfileBasicViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Both messages are resolved here during composition because the event collector below runs in
    // a coroutine, where stringResource cannot be called.
    val saveFailedMessage = stringResource(R.string.edit_profile_save_failed)
    val locationFailedMessage = stringResource(R.string.edit_profile_location_failed)
    val permissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.location_permission_title,
            messageRes = R.string.location_permission_message,
        ),
        grantPolicy = PermissionGrantPolicy.AnyGranted,
        onResult = { grants ->
            if (grants.values.any { isGranted -> isGranted }) {
                // Under AnyGranted, a coarse-only grant is enough to attempt a fetch, and the
                // result arrives later through the callback on the main executor.
                fetchLocation(context) { latitude, longitude ->
                    model.resolveLocation(latitude, longitude)
                }
            } else {
                // A denial still calls resolveLocation, with nulls, so the view model learns the
                // outcome of every request; what it does with nulls is decided there.
                model.resolveLocation(null, null)
            }
        },
    )

    // Keyed on model, so collection restarts only when a different view model instance arrives.
    // collectLatest abandons handling of an earlier event that is still suspended once a newer
    // event is emitted.
    LaunchedEffect(model) {
        model.events.collectLatest { event ->
            when (event) {
                EditProfileBasicEvent.Saved -> onBack()
                EditProfileBasicEvent.SaveFailed -> snackbarHostState.showAppSnackbar(saveFailedMessage)
                EditProfileBasicEvent.LocationFailed -> snackbarHostState.showAppSnackbar(locationFailedMessage)
            }
        }
    }

    EditProfileBasicScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = model::retryLoad,
        onOpenNameEditor = model::markLocationRequested,
        onCloseNameEditor = model::clearError,
        onNameChanged = model::updateNameInput,
        onConfirmName = model::save,
        onOpenPicker = model::showPicker,
        onClosePicker = model::dismissPicker,
        onSelectGender = model::selectGender,
        onSelectBirthday = model::selectBirthday,
        onSelectMarriage = model::selectMarriage,
        onSelectHeight = model::selectHeight,
        onLocateCity = {
            permissionLauncher.requestPermissions(listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ))
        },
        onSave = model::saveIfValid,
    )
}

/**
 * The lint suppression relies on the caller, which reaches this function only from the branch
 * where a location permission was granted.
 */
@SuppressLint("MissingPermission")
private fun fetchLocation(
    context: Context,
    onLocation: (Double?, Double?) -> Unit,
) {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    // Prefer the network provider, fall back to GPS.
    val provider = when {
        // A missing LocationManager and having no enabled provider both end in the same null, null
        // callback below.
        locationManager == null -> null
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
        else -> null
    }

    if (locationManager == null || provider == null) {
        onLocation(null, null)
        return
    }

    // No cancellation signal is passed, so the request cannot be cancelled from here. The consumer
    // runs on the main thread and turns a null location into two null coordinates.
    LocationManagerCompat.getCurrentLocation(
        locationManager,
        provider,
        null as android.os.CancellationSignal?,
        ContextCompat.getMainExecutor(context),
    ) { location: Location? ->
        onLocation(location?.latitude, location?.longitude)
    }
}
