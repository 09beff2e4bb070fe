/*
 * Connects a MatchViewModel to the match screen, the filter overlay and the popup overlay, and
 * turns user actions into view-model calls or navigation callbacks. State flows down from uiState
 * and filterState, and actions go up to the view model. The view model answers through its events
 * flow, which is collected here and mapped onto the navigation lambdas. Camera, microphone and
 * location permissions go through app permission launchers: a video call starts only after both
 * media permissions are granted, and a granted location triggers a one-shot device fix that is
 * passed back to the view model.
 */
package com.obdavex.chat.feature.match.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.PermissionGrantPolicy
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.feature.match.model.MatchPopupType
import com.obdavex.chat.feature.match.presentation.filter.MatchCountryContent
import com.obdavex.chat.feature.match.presentation.filter.MatchFilterContent
import com.obdavex.chat.feature.match.presentation.filter.MatchFilterOverlay
import com.obdavex.chat.feature.match.presentation.filter.MatchFilterPage
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun MatchRoute(
    onOpenVip: (entryCode: String, relatedUserId: String) -> Unit,
    onOpenChat: (userId: String, recommendationId: String) -> Unit,
    onOpenVideoCall: (event: MatchEvent.OpenVideoCall) -> Unit,
    onOpenRegistration: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenAvatarVerification: () -> Unit,
    onOpenIdentityVerification: () -> Unit,
    onOpenWallet: (entryCode: String, relatedUserId: String) -> Unit,
    onOpenPublisher: () -> Unit,
    onOpenFeaturedMember: () -> Unit,
    onOpenChats: () -> Unit,
    onOpenTranslationSettings: () -> Unit,
    viewModel: MatchViewModel = hiltViewModel(),
) {
    // Both states are read through lifecycle-aware collection, so the screen and the overlays
    // recompose from these two flows only.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val filterState by viewModel.filterState.collectAsStateWithLifecycle()
    // Remembered so that the same host survives recomposition; MatchScreen and the ShowError event
    // handler share it.
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalResources.current
    val context = LocalContext.current
    // A general disclosure covers the request, with one disclosure for each permission. In the
    // callback, a missing key compares unequal to true, so it counts as denied; startVideoCall
    // runs only when both entries are true.
    val mediaPermissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.permission_match_media_title,
            messageRes = R.string.permission_match_media_body,
        ),
        permissionDisclosures = mapOf(
            Manifest.permission.RECORD_AUDIO to PermissionDisclosure(
                titleRes = R.string.permission_microphone_title,
                messageRes = R.string.permission_microphone_body,
            ),
            Manifest.permission.CAMERA to PermissionDisclosure(
                titleRes = R.string.permission_camera_title,
                messageRes = R.string.permission_camera_body,
            ),
        ),
    ) { grants ->
        if (grants[Manifest.permission.RECORD_AUDIO] == true && grants[Manifest.permission.CAMERA] == true) {
            viewModel.startVideoCall()
        }
    }
    // With AnyGranted, fine or coarse location alone is enough. handlePopup is called whatever the
    // outcome, so the location popup is resolved even when the user denies.
    val locationPermissionLauncher = rememberAppPermissionLauncher(
        disclosure = PermissionDisclosure(
            titleRes = R.string.permission_location_title,
            messageRes = R.string.permission_location_body,
        ),
        grantPolicy = PermissionGrantPolicy.AnyGranted,
    ) { grants ->
        if (grants.values.any { it }) {
            // This may end without calling updateLocation if no provider is enabled, the fix is
            // null or the coordinates are out of range.
            context.requestDeviceLocation(viewModel::updateLocation)
        }
        viewModel.handlePopup()
    }
    // Passed to MatchScreen as onVideoInvite, so a video invite first asks for permissions; the
    // call itself is started from the launcher callback.
    val requestMediaPermissions: () -> Unit = {
        mediaPermissionLauncher.requestPermissions(
            buildList {
                add(Manifest.permission.RECORD_AUDIO)
                add(Manifest.permission.CAMERA)
            },
        )
    }
    // Both location permissions are requested together so that the user can grant approximate
    // location only.
    val requestLocationPermissions: () -> Unit = {
        locationPermissionLauncher.requestPermissionArray(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        )
    }

    // Runs onScreenResumed on every resume, including the first; nothing is undone on pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.onScreenResumed()
        onPauseOrDispose {}
    }

    // Restarts collection if the view model or resources change. If handling an event suspends,
    // collectLatest cancels it when a newer event arrives.
    LaunchedEffect(viewModel, resources) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is MatchEvent.ShowError -> snackbarHostState.showAppSnackbar(resources.getString(event.error.getErrorMessageRes()))
                is MatchEvent.OpenChat -> onOpenChat(event.userId, event.recommendationId)
                is MatchEvent.OpenVideoCall -> onOpenVideoCall(event)
                MatchEvent.OpenRegistration -> onOpenRegistration()
                MatchEvent.OpenEditProfile -> onOpenEditProfile()
                MatchEvent.OpenAvatarVerification -> onOpenAvatarVerification()
                MatchEvent.OpenIdentityVerification -> onOpenIdentityVerification()
                is MatchEvent.OpenVip -> onOpenVip(event.payEntryCode, event.relatedUserId)
                is MatchEvent.OpenWallet -> onOpenWallet(event.payEntryCode, event.relatedUserId)
                MatchEvent.OpenPublisher -> onOpenPublisher()
                MatchEvent.OpenFeaturedMember -> onOpenFeaturedMember()
                MatchEvent.OpenChats -> onOpenChats()
            }
        }
    }

    // Active only while the filter is visible. Back is ignored while a save is in progress; on the
    // Countries page it returns to the Filter page, otherwise it dismisses the filter.
    BackHandler(enabled = filterState.isVisible) {
        if (!filterState.isSaving) {
            if (filterState.page == MatchFilterPage.Countries) {
                viewModel.backToFilter()
            } else {
                viewModel.dismissFilter()
            }
        }
    }
    // Active only while a popup is shown and no popup action is running. On a Minor popup back
    // does nothing, so that popup cannot be dismissed this way. On VideoInvite back means "LATER",
    // the same as the secondary button. Any other popup gets handlePopup with no argument.
    BackHandler(enabled = uiState.firstPopup != null && !uiState.isHandlingPopup) {
        when (uiState.firstPopup?.type) {
            null, MatchPopupType.Minor -> Unit
            MatchPopupType.VideoInvite -> viewModel.handlePopup("LATER")
            else -> viewModel.handlePopup()
        }
    }

    // Children are layered in order: the screen, then the filter overlay, then the popup overlay
    // on top.
    Box(modifier = Modifier.fillMaxSize()) {
        MatchScreen(
            uiState = uiState,
            onRetry = viewModel::retryRecommendations,
            onOpenTune = viewModel::openFilter,
            onOpenRecharge = viewModel::dismissFilterGuide,
            onOpenVip = viewModel::openVipForMore,
            onDislike = viewModel::dislike,
            onOpenChat = viewModel::openChat,
            onPhotoPrompt = viewModel::dismissChatPhotoPrompt,
            onPhotoConfirm = viewModel::confirmLoveChatPhotoPrompt,
            onVideoInvite = requestMediaPermissions,
            onTranslationSetting = onOpenTranslationSettings,
            snackbarHostState = snackbarHostState,
        )
        MatchFilterOverlay(
            state = filterState,
            onDismiss = viewModel::dismissFilter,
            modifier = Modifier.fillMaxSize(),
        ) {
            // The filter page decides the content: the filter form or the country picker.
            when (filterState.page) {
                // The advanced section toggles only when the draft is exclusive VIP; otherwise the
                // toggle opens the VIP offer for advanced filters.
                MatchFilterPage.Filter -> MatchFilterContent(
                    state = filterState,
                    onDismiss = viewModel::dismissFilter,
                    onSave = viewModel::saveFilter,
                    onRetry = viewModel::retryFilterConditions,
                    onAgeRangeChanged = viewModel::updateAgeRange,
                    onOpenCountry = viewModel::openCountryPage,
                    onToggleAdvanced = { if (filterState.draft.isExclusiveVip) viewModel.toggleAdvancedSection() else viewModel.openVipForAdvancedFilter() },
                    onEducationSelected = viewModel::updateEducation,
                    onToggleHeight = viewModel::toggleHeightSection,
                    onHeightSelected = viewModel::updateMinHeight,
                    onClearHeightLower = viewModel::clearMinHeight,
                    onClearHeightUpper = viewModel::clearMaxHeight,
                    onToggleMarriage = viewModel::toggleMarriageSection,
                    onMarriageSelected = viewModel::updateMarriage,
                )
                MatchFilterPage.Countries -> MatchCountryContent(
                    state = filterState,
                    onBack = viewModel::backToFilter,
                    onQueryChange = viewModel::onCountryQueryChange,
                    onRetry = viewModel::retryCountries,
                    onCountrySelect = viewModel::selectCountry,
                )
            }
        }
        // Disabled while an action is being handled, without clearing the popup itself.
        MatchPopupOverlay(
            popup = uiState.firstPopup,
            enabled = !uiState.isHandlingPopup,
            onPrimary = {
                when (uiState.firstPopup?.type) {
                    // FeaturedMember and Task popups share the "GO" action.
                    MatchPopupType.FeaturedMember,
                    MatchPopupType.Task,
                        -> viewModel.handlePopup("GO")
                    MatchPopupType.Minor -> viewModel.handlePopup("ADULT")
                    MatchPopupType.VideoInvite -> viewModel.handlePopup("ENABLE")
                    // Location does not call handlePopup here; the location launcher callback
                    // calls it once the permission result arrives.
                    MatchPopupType.Location -> requestLocationPermissions()

                    // Null means no popup is shown, so the tap is ignored.
                    null -> Unit
                }
            },
            onSecondary = {
                when (uiState.firstPopup?.type) {
                    // Closes every activity in the task only when the context is an Activity;
                    // otherwise nothing happens and the popup stays.
                    MatchPopupType.Minor -> (context as? Activity)?.finishAffinity()
                    MatchPopupType.VideoInvite -> viewModel.handlePopup("LATER")
                    null -> Unit
                    else -> viewModel.handlePopup()
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Lint is suppressed because the caller invokes this only after a location permission grant; a
 * SecurityException is still caught below.
 */
@SuppressLint("MissingPermission")
private fun android.content.Context.requestDeviceLocation(onLocation: (latitude: Double, longitude: Double) -> Unit) {
    // Without a LocationManager the request ends with no callback.
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return

    try {
        // Prefer the network provider and fall back to GPS.
        val provider = when {
            // The network provider wins whenever it is enabled; GPS is used only when network is
            // off, and the function returns when both are off.
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            else -> return
        }
        // With a null cancellation signal the request cannot be cancelled. The main executor runs
        // the callback on the main thread, and the location it receives may be null.
        LocationManagerCompat.getCurrentLocation(locationManager, provider, null as android.os.CancellationSignal?, ContextCompat.getMainExecutor(this)) { location ->
            location.deliverLocationOrIgnore(onLocation)
        }
    } catch (error: SecurityException) {
        // A permission revoked between the grant and this call drops the request silently.
        return
    } catch (error: IllegalArgumentException) {
        // A provider argument rejected by the manager also ends with no callback.
        return
    }
}

/**
 * A null location is ignored. For example, latitude 45.0 with longitude 200.0 fails the longitude
 * range, so nothing is delivered.
 */
private fun Location?.deliverLocationOrIgnore(onLocation: (latitude: Double, longitude: Double) -> Unit) {
    val location = this ?: return
    val latitude = location.latitude
    val longitude = location.longitude
    // NaN and infinities fail isFinite, and the closed ranges accept the poles and ±180 exactly.
    val validLatitude = latitude.isFinite() && latitude in -90.0..90.0
    val validLongitude = longitude.isFinite() && longitude in -180.0..180.0
    if (validLatitude && validLongitude) {
        onLocation(latitude, longitude)
    }
}
