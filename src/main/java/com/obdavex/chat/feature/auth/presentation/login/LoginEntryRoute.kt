/*
 * Hosts the login entry screen and routes its actions. It collects the view model's UI state and
 * one-shot navigation events, drives the one-click ShanYan authorization page through a
 * controller, and runs Google or WeChat sign-in through a launcher whose result goes back to the
 * model. Each ShanYan request takes a token from a remembered RequestGuard, and each of its
 * callbacks checks that token, so a newer request or a manual login choice makes earlier callbacks
 * no-ops. launchPhase and agreementChecked are local Compose state written by those callbacks and
 * fed to LoginEntryScreen. The model owns third-party request ids, which this route clears or
 * consumes as each attempt ends.
 */
package com.obdavex.chat.feature.auth.presentation.login

import com.obdavex.chat.R
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.core.ui.web.LegalDocumentType
import com.obdavex.chat.feature.auth.infrastructure.shanyan.ShanYanAlternateLogin
import com.obdavex.chat.feature.auth.infrastructure.shanyan.ShanYanLoginController
import com.obdavex.chat.feature.auth.infrastructure.shanyan.ShanYanLoginUiOptions
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginLauncher
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginResult
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginUnavailableReason
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel
import app.auth.AccountStatus
import app.util.findActivity
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.cancellation.CancellationException

@Composable
fun LoginEntryRoute(
    onLoginTypeSelected: (LoginType) -> Unit,
    onOpenMain: () -> Unit,
    onOpenRegistration: () -> Unit,
    onOpenRestrictedAccount: (AccountStatus) -> Unit,
    model: LoginEntryViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so state updates are only gathered while the owner is at least
    // STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val resources = LocalResources.current
    // May be null; the third-party sign-in branch below then reports Unsupported instead of
    // launching.
    val activity = context.findActivity()
    val applicationContext = context.applicationContext
    // Launcher and controller are created once per application context and reused across
    // recompositions, so callbacks and readiness flags refer to one controller instance.
    val thirdPartyLoginLauncher = remember(applicationContext) {
        ThirdPartyLoginLauncher(applicationContext)
    }
    val shanYanLoginController = remember(applicationContext) {
        ShanYanLoginController(applicationContext)
    }
    // Seeded from the controller's readiness and reset only if the controller instance changes; it
    // is passed to the screen as isPhoneLoginVisible, and the ShanYan callbacks below rewrite it
    // after each prepare or failure.
    var agreementChecked by remember(shanYanLoginController) {
        mutableStateOf(shanYanLoginController.isReady)
    }
    var launchPhase by remember {
        mutableStateOf(ShanYanLaunchPhase.Idle)
    }
    // RequestGuard is remembered for the route's lifetime, and the effect below calls cancel() on
    // it when the route leaves composition.
    val requestGuard = remember { RequestGuard() }

    DisposableEffect(requestGuard) {
        onDispose { requestGuard.cancel() }
    }

    // Callbacks belonging to an outdated request token are ignored.
    fun launchShanYanAuth(allowRetry: Boolean) {
        // The token is taken before authorize so every callback below captures it and can tell
        // whether it still belongs to the newest request.
        val token = requestGuard.nextToken()
        // Opening makes startShanYanLogin ignore further calls until a callback moves the phase
        // back to Idle.
        launchPhase = ShanYanLaunchPhase.Opening
        shanYanLoginController.authorize(
            uiOptions = ShanYanLoginUiOptions(
                privacyInitiallyChecked = uiState.isAgreementAccepted,
                userAgreementTitle = resources.getString(R.string.userAgreementTitle),
                userAgreementUrl = uiState.userAgreementUrl,
                privacyPolicyTitle = resources.getString(R.string.privacyPolicyTitle),
                privacyPolicyUrl = uiState.privacyPolicyUrl,
            ),
            onToken = { shanYanToken ->
                if (!requestGuard.isCurrent(token)) return@authorize
                model.submitShanYanToken(shanYanToken)
            },
            onAlternateLogin = { target ->
                if (!requestGuard.isCurrent(token)) return@authorize
                if (target == ShanYanAlternateLogin.Phone) {
                    // Only the Phone target is handled: the guard is advanced so any later
                    // callback from this auth page fails its token check, then the phone entry
                    // screen is chosen.
                    requestGuard.advanceToken()
                    launchPhase = ShanYanLaunchPhase.Idle
                    onLoginTypeSelected(LoginType.Phone)
                }
            },
            onFallbackCancelled = {
                if (!requestGuard.isCurrent(token)) return@authorize
                launchPhase = ShanYanLaunchPhase.Idle
            },
            onFailure = onFailure@{
                // The label lets the early return leave only this lambda.
                if (!requestGuard.isCurrent(token)) return@onFailure
                launchPhase = ShanYanLaunchPhase.Idle
                agreementChecked = false
                // allowRetry is true for user-started launches (the default of startShanYanLogin)
                // and false for auto-launch; a user launch falls back to the phone screen with a
                // toast, while an auto-launch silently re-prepares so agreementChecked reflects
                // the new readiness.
                if (allowRetry) {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.shanYanLoginUnavailable),
                        Toast.LENGTH_SHORT,
                    ).show()
                    onLoginTypeSelected(LoginType.Phone)
                } else {
                    shanYanLoginController.prepare { ready ->
                        agreementChecked = ready
                    }
                }
            },
            onFallbackRequested = fallback@{
                // Closes the auth page, re-prepares the controller to refresh agreementChecked,
                // and shows the one-click failure toast; the route stays on this screen.
                if (!requestGuard.isCurrent(token)) return@fallback
                launchPhase = ShanYanLaunchPhase.Idle
                agreementChecked = false
                shanYanLoginController.finishAuthPage()
                shanYanLoginController.prepare { ready ->
                    agreementChecked = ready
                }
                Toast.makeText(
                    context,
                    resources.getString(R.string.oneClickLoginFailed),
                    Toast.LENGTH_SHORT,
                ).show()
            },
        )
    }

    fun startShanYanLogin(allowRetry: Boolean = true) {
        // Only Opening blocks a new launch; a call during Preparing goes through and takes a fresh
        // token, superseding the prepare.
        if (launchPhase == ShanYanLaunchPhase.Opening) return
        launchShanYanAuth(allowRetry)
    }

    fun prepareShanYanLogin(onReady: () -> Unit, onNotReady: () -> Unit) {
        // If another request takes a token before prepare answers, the answer is dropped entirely,
        // including the agreementChecked update.
        val token = requestGuard.nextToken()
        launchPhase = ShanYanLaunchPhase.Preparing
        shanYanLoginController.prepare { prepared ->
            if (!requestGuard.isCurrent(token)) return@prepare
            agreementChecked = prepared
            // On success the phase stays Preparing until onReady, which normally starts the launch
            // and sets Opening.
            if (prepared) {
                onReady()
            } else {
                launchPhase = ShanYanLaunchPhase.Idle
                onNotReady()
            }
        }
    }

    val configLoaded = uiState.isConfigLoaded
    val phoneLoginAvailable = uiState.isPhoneLoginAvailable
    val autoOpenPending = uiState.isShanYanAutoOpenPending
    // isSupported and isAuthEnabled are read only when one of the keys changes, so a later change
    // in the controller alone does not recompute this value.
    val shanYanReadyToLaunch = remember(
        shanYanLoginController,
        configLoaded,
        phoneLoginAvailable,
        autoOpenPending,
    ) {
        configLoaded
            && phoneLoginAvailable
            && autoOpenPending
            && shanYanLoginController.isSupported
            && shanYanLoginController.isAuthEnabled
    }
    // With these arguments the result equals shanYanReadyToLaunch, since that value already
    // contains the other four terms.
    val autoLaunchReady = shouldAutoLaunchShanYan(
        configLoaded,
        phoneLoginAvailable,
        autoOpenPending,
        shanYanLoginController.isSupported,
        shanYanReadyToLaunch,
    )

    // Runs each time autoLaunchReady changes; e.g. once config loads with phone login available
    // and auto-open pending, it becomes true and, if the model still allows it, opens ShanYan with
    // allowRetry = false.
    LaunchedEffect(autoLaunchReady) {
        if (
            autoLaunchReady &&
            model.canAutoOpenShanYan()
        ) {
            if (shanYanLoginController.isReady) {
                // The controller is already prepared, so the phone-login flag is set directly
                // without another prepare round.
                agreementChecked = true
                startShanYanLogin(allowRetry = false)
            } else {
                // When preparation fails nothing else happens here; prepareShanYanLogin has
                // already returned the phase to Idle and cleared agreementChecked.
                prepareShanYanLogin(
                    onReady = { startShanYanLogin(allowRetry = false) },
                    onNotReady = {},
                )
            }
        }
    }

    // These wrappers let the long-running event collector below use the newest state and callbacks
    // without restarting when they change.
    val latestUiState by rememberUpdatedState(uiState)
    val startShanYanLoginAction: () -> Unit = { startShanYanLogin() }
    val latestStartShanYanLogin by rememberUpdatedState(startShanYanLoginAction)
    val latestOnLoginTypeSelected by rememberUpdatedState(onLoginTypeSelected)
    val latestOnOpenMain by rememberUpdatedState(onOpenMain)
    val latestOnOpenRegistration by rememberUpdatedState(onOpenRegistration)
    val latestOnOpenRestrictedAccount by rememberUpdatedState(onOpenRestrictedAccount)

    // Restarts only when model or activity changes. collectLatest cancels the handler for an event
    // when the next one arrives, so an in-flight third-party launch ends in the
    // CancellationException branch below.
    LaunchedEffect(model, activity) {
        model.events.collectLatest { navigation ->
            when (navigation) {
                is LoginNavigation.OpenIdentifier -> {
                    // A phone choice goes through ShanYan only when phone login is available and
                    // the controller supports and enables it; otherwise it navigates straight to
                    // the phone or other identifier screen.
                    if (
                        navigation.loginType == LoginType.Phone &&
                        latestUiState.isPhoneLoginAvailable &&
                        shanYanLoginController.isSupported &&
                        shanYanLoginController.isAuthEnabled
                    ) {
                        if (shanYanLoginController.isReady) {
                            latestStartShanYanLogin()
                        } else {
                            // If the controller cannot be prepared, the user still reaches the
                            // ordinary phone entry screen.
                            prepareShanYanLogin(
                                onReady = latestStartShanYanLogin,
                                onNotReady = {
                                    latestOnLoginTypeSelected(navigation.loginType)
                                },
                            )
                        }
                    } else {
                        latestOnLoginTypeSelected(navigation.loginType)
                    }
                }

                LoginNavigation.OpenMain -> {
                    // Closes any open ShanYan auth page before leaving; the other navigation and
                    // one-click error branches do the same.
                    shanYanLoginController.finishAuthPage()
                    latestOnOpenMain()
                }
                LoginNavigation.OpenRegistration -> {
                    shanYanLoginController.finishAuthPage()
                    latestOnOpenRegistration()
                }
                is LoginNavigation.OpenRestrictedAccount -> {
                    shanYanLoginController.finishAuthPage()
                    latestOnOpenRestrictedAccount(navigation.status)
                }
                is LoginNavigation.ShowLoginError -> {
                    // A server-provided message wins; otherwise the channel's generic login
                    // message is shown.
                    val message = navigation.serverMessage
                        ?: resources.getString(navigation.channel.labelRes)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
                is LoginNavigation.ShowOneClickLoginError -> {
                    shanYanLoginController.finishAuthPage()
                    val message = navigation.serverMessage
                        ?: resources.getString(R.string.oneClickLoginFailed)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
                is LoginNavigation.StartThirdPartySignIn -> {
                    // Events whose request id the model no longer reports as pending are dropped
                    // without launching anything.
                    if (!model.isPendingRequest(navigation.requestId)) {
                        return@collectLatest
                    }
                    val result = try {
                        if (activity == null) {
                            ThirdPartyLoginResult.Unavailable(
                                ThirdPartyLoginUnavailableReason.Unsupported,
                            )
                        } else {
                            thirdPartyLoginLauncher.launch(
                                channel = navigation.channel,
                                activity = activity,
                                onExternalRequestDispatched = {
                                    model.clearPendingRequest(navigation.requestId)
                                },
                            )
                        }
                    } catch (exception: CancellationException) {
                        model.consumeRequestId(navigation.requestId)
                        throw exception
                    } catch (_: Exception) {
                        // Any other thrown error is treated like a failed sign-in.
                        ThirdPartyLoginResult.Failed
                    }
                    when (result) {
                        is ThirdPartyLoginResult.Authorized -> {
                            model.submitThirdPartyCredential(
                                requestId = navigation.requestId,
                                credential = result.credential,
                            )
                        }
                        ThirdPartyLoginResult.Cancelled -> {
                            // consumeRequestId gates every toast here, so only the caller that
                            // consumes the id reports it; a cancel shows a toast only for Google,
                            // and a WeChat cancel is silent.
                            if (
                                model.consumeRequestId(navigation.requestId) &&
                                navigation.channel.isGoogle()
                            ) {
                                Toast.makeText(
                                    context,
                                    resources.getString(navigation.channel.labelRes),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                        is ThirdPartyLoginResult.Unavailable -> {
                            // The message depends on channel and reason, e.g. WeChat with the
                            // provider app not installed gets its own text.
                            if (model.consumeRequestId(navigation.requestId)) {
                                Toast.makeText(
                                    context,
                                    resources.getString(
                                        navigation.channel.unavailableMessageRes(result.reason),
                                    ),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                        ThirdPartyLoginResult.Failed -> {
                            if (model.consumeRequestId(navigation.requestId)) {
                                Toast.makeText(
                                    context,
                                    resources.getString(navigation.channel.labelRes),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    // The busy indicator shows during auto-launch or while launchPhase is busy. Each login button
    // first advances the guard and resets the phase to Idle, so a pending ShanYan callback cannot
    // act after the user picks another method.
    LoginEntryScreen(
        state = uiState,
        isPhoneLoginVisible = agreementChecked,
        isSubmitting = autoLaunchReady || launchPhase.isBusy,
        onToggleAgreement = model::toggleAgreement,
        onPhoneLogin = {
            requestGuard.advanceToken()
            launchPhase = ShanYanLaunchPhase.Idle
            model.onPhoneLoginClick()
        },
        onEmailLogin = {
            requestGuard.advanceToken()
            launchPhase = ShanYanLaunchPhase.Idle
            model.onEmailLoginClick()
        },
        onGoogleLogin = {
            requestGuard.advanceToken()
            launchPhase = ShanYanLaunchPhase.Idle
            model.onGoogleLoginClick()
        },
        onWeChatLogin = {
            requestGuard.advanceToken()
            launchPhase = ShanYanLaunchPhase.Idle
            model.onWeChatLoginClick()
        },
        onAcceptAgreement = model::resumePendingAction,
        onDismissAgreement = model::clearPendingAction,
        onOpenUserAgreement = { LegalDocumentActivity.start(context, LegalDocumentType.UserAgreement) },
        onOpenPrivacyPolicy = { LegalDocumentActivity.start(context, LegalDocumentType.PrivacyPolicy) },
    )
}

/**
 * Exhaustive over both channels; adding a channel forces a new entry here.
 */
private val ThirdPartyLoginChannel.labelRes: Int
    get() = when (this) {
        ThirdPartyLoginChannel.Google -> R.string.googleLoginMessage
        ThirdPartyLoginChannel.WeChat -> R.string.weChatLoginMessage
    }

/**
 * Used to limit the cancel toast to Google sign-in.
 */
fun ThirdPartyLoginChannel.isGoogle(): Boolean = this == ThirdPartyLoginChannel.Google

/**
 * True only when every condition holds; any false argument disables auto-launch.
 */
private fun shouldAutoLaunchShanYan(
    configLoaded: Boolean,
    phoneLoginAvailable: Boolean,
    autoOpenPending: Boolean,
    supported: Boolean,
    readyToLaunch: Boolean,
): Boolean = configLoaded && phoneLoginAvailable && autoOpenPending && supported && readyToLaunch

/**
 * Only the WeChat plus not-installed pair has a dedicated message; e.g. Google with
 * ProviderAppNotInstalled still returns googleLoginMessage.
 */
private fun ThirdPartyLoginChannel.unavailableMessageRes(
    reason: ThirdPartyLoginUnavailableReason,
): Int {
    if (
        this == ThirdPartyLoginChannel.WeChat &&
        reason == ThirdPartyLoginUnavailableReason.ProviderAppNotInstalled
    ) {
        return R.string.weChatNotInstalledMessage
    }
    return labelRes
}
