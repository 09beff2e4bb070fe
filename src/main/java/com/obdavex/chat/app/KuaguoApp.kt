/*
 * Builds the app's root Compose UI from the view model's state flows: the pending call, the push
 * queue, the auto-start flag, the call loading flag and the recharge prompt. Those values drive a
 * nav host, an incoming-call banner and a recharge route stacked in one full-size Box, where later
 * children draw over earlier ones. One-time navigation actions and call toasts are consumed in
 * LaunchedEffects through NavigationEventCollector and ToastEventCollector. Accepting a call first
 * requests permissions, and the launcher's result goes to a handler built from the current call
 * and model::acceptIncomingCall.
 */
package com.obdavex.chat.app

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.app.message.permissionResultHandler
import com.obdavex.chat.app.navigation.KuaguoNavHost
import com.obdavex.chat.app.navigation.rememberAppNavigator
import com.obdavex.chat.core.permission.AppPermissionHost
import com.obdavex.chat.core.permission.PermissionDisclosure
import com.obdavex.chat.core.permission.rememberAppPermissionLauncher
import com.obdavex.chat.feature.message.call.domain.CallType
import app.call.IncomingCall
import com.obdavex.chat.feature.message.call.presentation.CallRechargeRoute
import com.obdavex.chat.feature.message.call.presentation.IncomingCallAlertEffect
import feature.call.ui.IncomingCallBanner
import app.theme.KuaguoTheme

/**
 * Puts the content inside the theme and AppPermissionHost; the view model comes from Hilt unless
 * one is passed in.
 */
@Composable
internal fun KuaguoApp(model: KuaguoAppViewModel = hiltViewModel()) {
    KuaguoTheme {
        AppPermissionHost {
            KuaguoAppContent(model = model)
        }
    }
}

@Composable
internal fun KuaguoAppContent(model: KuaguoAppViewModel) {
    val navigator = rememberAppNavigator()
    val context = LocalContext.current
    val resources = LocalResources.current
    // Each flow is collected with lifecycle awareness, so these values stop updating while the
    // lifecycle is below STARTED.
    val call by model.pendingCall.collectAsStateWithLifecycle()
    val pushRequests by model.pushMessages.collectAsStateWithLifecycle()
    val autoStart by model.autoStartEnabled.collectAsStateWithLifecycle()
    val callVisible by model.callVisible.collectAsStateWithLifecycle()
    val callRecharge by model.callPrompt.collectAsStateWithLifecycle()
    // permissionResultHandler is built from the call read in this composition, so a permission result is tied
    // to the pending call shown at that time.
    val callPermissionLauncher = rememberAppPermissionLauncher(
        PermissionDisclosure(
            R.string.call_permission_scene,
            R.string.call_permission_reason,
        ),
        mapOf(
            Manifest.permission.RECORD_AUDIO to PermissionDisclosure(
                R.string.record_audio_permission_name,
                R.string.record_audio_permission_reason,
            ),
            Manifest.permission.CAMERA to PermissionDisclosure(
                R.string.camera_permission_name,
                R.string.camera_permission_reason,
            ),
        ),
        onResult = permissionResultHandler(call, model::acceptIncomingCall),
    )
    // The result callback does nothing, so granting or denying notifications changes nothing in
    // this composable.
    val notificationLauncher = rememberAppPermissionLauncher(
        PermissionDisclosure(
            R.string.notification_permission_scene,
            R.string.notification_permission_reason,
        ),
        onResult = { _ -> },
    )

    // Notification permission only needs a runtime request on Android 13+.
    LaunchedEffect(autoStart) {
        // Keyed on autoStart, the effect runs again only when the flag changes, and a false value
        // skips the request.
        if (autoStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationLauncher.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    // If the model, navigator or resources change, the running collection is cancelled and a new
    // collector is built with the new values.
    LaunchedEffect(model, navigator, resources) {
        model.actions.collect(NavigationEventCollector(navigator, model, context, resources))
    }
    // Toasts are collected in their own effect, so they keep coming independently of the
    // navigation stream.
    LaunchedEffect(model, resources) {
        model.callToasts.collect(ToastEventCollector(context, resources))
    }
    // Children are drawn in order: navigation at the bottom, the call banner above it and the
    // recharge prompt on top.
    Box(modifier = Modifier.fillMaxSize()) {
        // Only the head of the push queue is handed over, or null when it is empty;
        // dismissPushMessage removes it so the next one is passed on a later composition.
        KuaguoNavHost(
            navigator = navigator,
            pushRequest = pushRequests.firstOrNull(),
            onResult = model::dismissPushMessage,
        )
        // The ringing effect and the banner stay in composition only while a pending call is set,
        // and both leave once it becomes null.
        call?.let { incoming ->
            IncomingCallAlertEffect()
            // The callVisible flag drives the banner's loading state. Reject ends the call at
            // once, while accept must first pass the permission request.
            IncomingCallBanner(
                displayName = incoming.displayName,
                avatarUrl = incoming.avatarUrl,
                type = incoming.type,
                detail = incoming.priceText,
                expanded = incoming.showFirstReceiveReward,
                status = incoming.firstReceiveRewardTitle,
                secondary = incoming.firstReceiveRewardDescription,
                loading = callVisible,
                onAccept = { callPermissionLauncher.requestPermissions(incoming.requestCallPermissions()) },
                onReject = model::endCall,
            )
        }
        // A non-null prompt shows the recharge route, and clearCallFeedback is expected to clear
        // it so the route goes away.
        callRecharge?.let { prompt ->
            CallRechargeRoute(
                prompt = prompt,
                onFinished = model::clearCallFeedback,
            )
        }
    }
}

/**
 * Example: a Video call gives [RECORD_AUDIO, CAMERA], and any other type gives only
 * [RECORD_AUDIO].
 */
private fun IncomingCall.requestCallPermissions(): List<String> =
    buildList {
        add(Manifest.permission.RECORD_AUDIO)
        if (type == CallType.Video) {
            add(Manifest.permission.CAMERA)
        }
    }
