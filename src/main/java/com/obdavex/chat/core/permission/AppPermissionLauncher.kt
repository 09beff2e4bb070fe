/*
 * Requests Android runtime permissions from Compose in two stages: an in-app disclosure notice,
 * then either the system permission dialog or, for permissions the system will no longer prompt
 * for, a notice that opens the app details settings screen. The launcher returned by
 * rememberAppPermissionLauncher takes a snapshot of the latest disclosure, policy and callback as
 * a PendingPermissionRequest. It shares Compose state (pendingRequest, pendingPermissions,
 * deniedPermissions, launchJob) with two activity-result callbacks, which finish the request and
 * report a map from each requested permission to its grant state. Only one request runs at a time,
 * and disposal cancels the notice coroutine and clears that state.
 */
package com.obdavex.chat.core.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obdavex.chat.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Duplicate permissions collapse into one key because associateWith builds a map.
 */
private fun queryPermissionGrants(context: Context, permissions: List<String>): Map<String, Boolean> = permissions.associateWith { permission ->
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Drops a permission only when it was asked for before and no rationale is due, the case this code
 * routes to settings. For example, missing [CAMERA, RECORD_AUDIO] with CAMERA asked before and no
 * rationale yields [RECORD_AUDIO]. A permission never asked for stays in the list whatever the
 * rationale check returns.
 */
fun selectPermissionsToRequest(
    missing: List<String>,
    wasRequested: (String) -> Boolean,
    shouldShowRationale: (String) -> Boolean,
): List<String> = missing.filterNot { permission -> wasRequested(permission) && !shouldShowRationale(permission) }

/**
 * Missing permissions that cannot be requested from the system dialog and need the app settings screen.
 */
fun permissionsRequiringSettings(missing: List<String>, requestable: List<String>): List<String> {
    // The set makes each membership check constant time, and the order of missing is kept. For
    // example, missing [A, B] with requestable [B] gives [A].
    val requestableSet = requestable.toSet()
    return missing.filterNot { permission -> permission in requestableSet }
}

/**
 * Remembers a launcher for an app disclosure followed by the Android permission request.
 */
@Composable
fun rememberAppPermissionLauncher(
    disclosure: PermissionDisclosure,
    permissionDisclosures: Map<String, PermissionDisclosure> = emptyMap(),
    grantPolicy: PermissionGrantPolicy = PermissionGrantPolicy.AllGranted,
    onResult: (Map<String, Boolean>) -> Unit,
): PermissionRequestLauncher {
    val context = LocalContext.current
    // Null when the context chain holds no Activity; the rationale check then counts as true, so
    // permissions asked for before still go to the system dialog.
    val activity = context.findActivity()
    // Built from the application context, so the history does not keep the activity alive.
    val requestHistory = remember(context) { PermissionRequestHistory(context.applicationContext) }
    val noticeController = LocalPermissionNotice.current
    val coroutineScope = rememberCoroutineScope()
    // A stable identity that tags this launcher's notice in the shared controller, so dispose only
    // removes this launcher's notice.
    val noticeOwner = remember { Any() }
    // The launcher below is remembered across recompositions, so it reads these updated values to
    // use the caller's latest arguments at the time of each call.
    val currentDisclosure by rememberUpdatedState(disclosure)
    val currentPermissionDisclosures by rememberUpdatedState(permissionDisclosures)
    val currentGrantPolicy by rememberUpdatedState(grantPolicy)
    val currentOnResult by rememberUpdatedState(onResult)
    // Non-null while a request is in flight; the launcher ignores new calls until this is cleared.
    var pendingRequest by remember { mutableStateOf<PendingPermissionRequest?>(null) }
    // The subset of missing permissions actually handed to the system dialog.
    var pendingPermissions by remember { mutableStateOf(emptyList<String>()) }
    // Missing permissions that the system will not prompt for and that can only be granted in app
    // settings.
    var deniedPermissions by remember { mutableStateOf(emptyList<String>()) }
    var launchJob by remember { mutableStateOf<Job?>(null) }
    // Runs on return from the settings screen. The result code is ignored, and grants are read
    // again for every requested permission because the user may have changed any of them there.
    val disclosureResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        val request = pendingRequest
        pendingRequest = null
        pendingPermissions = emptyList()
        deniedPermissions = emptyList()
        request?.onResult(queryPermissionGrants(context, request.permissions))
    }
    val systemPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { systemResults ->
        val request = pendingRequest
        val requestedPermissions = pendingPermissions
        pendingPermissions = emptyList()
        noticeController.dispose(noticeOwner)
        // Permissions that were not in the dialog, such as ones already granted or routed to
        // settings, fall back to their current grant state.
        val results = request?.permissions?.associateWith { permission ->
            systemResults[permission] ?: (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
        } ?: emptyMap()
        // True when every permission sent to the dialog is now granted, which makes the settings
        // notice the only remaining step.
        val requestedPermissionsGranted = requestedPermissions.all { permission ->
            systemResults[permission] ?: (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
        }
        when {
            // The policy is met even if some permissions were refused, so the request finishes
            // without a settings prompt.
            request != null && request.grantPolicy.isSatisfiedBy(results) -> {
                pendingRequest = null
                deniedPermissions = emptyList()
                request.onResult(results)
            }

            // Everything the system dialog could ask for was granted; the rest has to go through app settings.
            request != null && requestedPermissionsGranted && deniedPermissions.isNotEmpty() -> {
                // Takes a copy before launching the coroutine, because later code can reset the
                // deniedPermissions state.
                val deniedPermissionSnapshot = deniedPermissions
                launchJob = coroutineScope.launch {
                    try {
                        noticeController.showSettings(
                            owner = noticeOwner,
                            disclosures = mapResolvedDisclosures(
                                deniedPermissionSnapshot,
                                request.disclosure,
                                request.permissionDisclosures,
                            ),
                            onOpenSettings = {
                                runCatching {
                                    // pendingRequest stays set so that the settings result
                                    // callback can deliver fresh grants. If the launch throws, the
                                    // state is cleared so that new requests are accepted again.
                                    disclosureResultLauncher.launch(
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", context.packageName, null),
                                        ),
                                    )
                                }.onFailure {
                                    pendingRequest = null
                                    deniedPermissions = emptyList()
                                }
                            },
                            onCancel = {
                                pendingRequest = null
                                deniedPermissions = emptyList()
                                request.onResult(results)
                            },
                        )
                    } catch (error: CancellationException) {
                        // Clears the notice and request state, then rethrows so the cancellation
                        // still propagates.
                        noticeController.dispose(noticeOwner)
                        pendingRequest = null
                        deniedPermissions = emptyList()
                        throw error
                    }
                }
            }

            else -> {
                // Covers a refusal with nothing to send to settings, and a result with no pending
                // request, which yields an empty map. The results are reported as they are.
                pendingRequest = null
                deniedPermissions = emptyList()
                request?.onResult(results)
            }
        }
    }
    // Keyed only on stable objects and launchers, so callers get the same launcher instance across
    // recompositions.
    val requestPermissions = remember(
        context,
        noticeController,
        noticeOwner,
        systemPermissionLauncher,
        disclosureResultLauncher,
    ) {
        PermissionRequestLauncher { permissions ->
            if (pendingRequest != null || launchJob?.isActive == true) return@PermissionRequestLauncher
            val request = PendingPermissionRequest(
                permissions = permissions.toList(),
                disclosure = currentDisclosure,
                permissionDisclosures = currentPermissionDisclosures,
                grantPolicy = currentGrantPolicy,
                onResult = currentOnResult,
            )
            val initialResults = queryPermissionGrants(context, request.permissions)
            // If the policy is already met, the callback runs at once and no notice or dialog is
            // shown.
            if (request.grantPolicy.isSatisfiedBy(initialResults)) {
                request.onResult(initialResults)
                return@PermissionRequestLauncher
            }
            val missing = request.permissions.filterNot { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
            // Splits the missing permissions into those the dialog can still ask for and those
            // that need settings.
            val toRequest = selectPermissionsToRequest(
                missing = missing,
                wasRequested = requestHistory::wasRequested,
                shouldShowRationale = { permission ->
                    activity == null || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                },
            )
            val autoDenied = permissionsRequiringSettings(missing, toRequest)
            // Nothing can be asked through the dialog, so the settings notice goes straight up for
            // all missing permissions.
            if (toRequest.isEmpty()) {
                pendingRequest = request
                deniedPermissions = autoDenied
                launchJob = coroutineScope.launch {
                    try {
                        noticeController.showSettings(
                            owner = noticeOwner,
                            disclosures = mapResolvedDisclosures(
                                autoDenied,
                                request.disclosure,
                                request.permissionDisclosures,
                            ),
                            onOpenSettings = {
                                runCatching {
                                    disclosureResultLauncher.launch(
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", context.packageName, null),
                                        ),
                                    )
                                }.onFailure {
                                    pendingRequest = null
                                    deniedPermissions = emptyList()
                                }
                            },
                            onCancel = {
                                pendingRequest = null
                                deniedPermissions = emptyList()
                                request.onResult(queryPermissionGrants(context, request.permissions))
                            },
                        )
                    } catch (error: CancellationException) {
                        noticeController.dispose(noticeOwner)
                        pendingRequest = null
                        deniedPermissions = emptyList()
                        throw error
                    }
                }
                return@PermissionRequestLauncher
            }
            // State is set before the coroutine starts, so the system callback finds the request
            // and the pending subset.
            pendingRequest = request
            pendingPermissions = toRequest
            deniedPermissions = autoDenied
            launchJob = coroutineScope.launch {
                try {
                    noticeController.show(
                        owner = noticeOwner,
                        disclosures = mapResolvedDisclosures(
                            toRequest,
                            request.disclosure,
                            request.permissionDisclosures,
                        ),
                    )
                    // The dialog waits until the disclosure has rendered, so the user sees the
                    // explanation first. Marking the permissions in the history right before
                    // launch is what lets selectPermissionsToRequest detect a permanent refusal
                    // next time.
                    noticeController.awaitRendered(noticeOwner)
                    requestHistory.markRequested(toRequest)
                    systemPermissionLauncher.launch(toRequest.toTypedArray())
                } catch (error: CancellationException) {
                    noticeController.dispose(noticeOwner)
                    pendingRequest = null
                    pendingPermissions = emptyList()
                    deniedPermissions = emptyList()
                    throw error
                } catch (error: RuntimeException) {
                    noticeController.dispose(noticeOwner)
                    pendingRequest = null
                    pendingPermissions = emptyList()
                    deniedPermissions = emptyList()
                    request.onResult(queryPermissionGrants(context, request.permissions))
                }
            }
        }
    }
    // On leaving composition, cancels any running notice coroutine; its own cancellation handlers
    // repeat this cleanup.
    DisposableEffect(noticeOwner, noticeController) {
        onDispose {
            launchJob?.cancel()
            launchJob = null
            pendingRequest = null
            pendingPermissions = emptyList()
            deniedPermissions = emptyList()
            noticeController.dispose(noticeOwner)
        }
    }
    return requestPermissions
}

/**
 * Follows the chain of ContextWrapper base contexts until it reaches an Activity or a context that
 * is not a wrapper.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Returns one disclosure per input permission, in the same order. A per-permission override wins;
 * otherwise the fallback is copied with a permission-specific title when one exists. For example,
 * CAMERA with no override gets the fallback with the avatar description title, and an unknown
 * permission gets the unchanged fallback title.
 */
fun mapResolvedDisclosures(
    permissions: List<String>,
    fallback: PermissionDisclosure,
    overrides: Map<String, PermissionDisclosure>,
): List<PermissionDisclosure> = permissions.map { permission ->
    overrides[permission] ?: fallback.copy(
        titleRes = permissionDisclosure(permission) ?: fallback.titleRes,
    )
}.toList()

/**
 * Both location permissions share one description, and any permission not listed returns null so
 * the caller keeps its fallback title.
 */
@StringRes
private fun permissionDisclosure(permission: String): Int? = when (permission) {
    Manifest.permission.CAMERA -> R.string.permission_avatar_description
    Manifest.permission.RECORD_AUDIO -> R.string.permission_voice_description
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.permission_location_description
    Manifest.permission.POST_NOTIFICATIONS -> R.string.permission_notification_description
    else -> null
}
