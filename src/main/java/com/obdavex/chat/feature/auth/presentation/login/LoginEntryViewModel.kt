/*
 * Drives the login entry screen: it keeps one UI state flow, fed by remote config and by login
 * calls, plus a buffered one-shot event channel. The screen collects that channel for navigation,
 * third-party launches and error messages. Button handlers check the busy flags, then go through
 * requestAction, which dispatches at once or parks the action until resumePendingAction replays
 * it. Third-party sign-in is tied together by a numbered request ID: dispatchAction records it,
 * and the external callback must present the same ID to submitThirdPartyCredential or
 * consumeRequestId.
 */
package com.obdavex.chat.feature.auth.presentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.auth.SignInState
import app.auth.ThirdPartyLoginRequest
import com.obdavex.chat.feature.auth.data.AuthRepository
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel
import app.config.AgreementLinks
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginEntryViewModel @Inject constructor(
    appConfigRepository: AppConfigRepository,
    agreementUrls: AgreementLinks,
    private val authRepository: AuthRepository,
) : ViewModel() {
    // 记录用户在勾选协议前点击的原始操作，便于补齐后自动继续。
    private var pendingAction: LoginNavigation? = null
    // 标记当前是否已有第三方凭证提交在途，避免重复回调。
    private var credentialInFlight = false
    // 用于生成第三方登录请求的唯一递增 ID，确保每次启动都能识别最新请求。
    private var requestCounter = 0L
    // 记录等待外部授权回调的请求 ID，避免过期的登录请求被误消费。
    private var pendingRequestId: Long? = null

    // 登录首页主状态流，保存纯 UI 展示与交互态。
    private val mutableUiState = MutableStateFlow(
        LoginEntryUiState(
            userAgreementUrl = agreementUrls.userAgreementUrl,
            privacyPolicyUrl = agreementUrls.mgAgreementUrl,
        ),
    )

    // 对外只读的登录首页 UI 状态。
    val uiState: StateFlow<LoginEntryUiState> = mutableUiState.asStateFlow()

    // 对外只读的登录事件流，供页面层执行导航与触发第三方登录。
    private val eventChannel = Channel<LoginNavigation>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only. With BUFFERED capacity, the trySend
     * calls elsewhere drop an event instead of suspending when the buffer is full.
     */
    val events: Flow<LoginNavigation> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // filterNotNull skips an unloaded config, and each later emission recomputes the
            // availability flags. Phone login is on at home, and abroad only with
            // showAbroadPhoneLogin: isAbroad=true with showAbroadPhoneLogin=false gives false.
            appConfigRepository.config.filterNotNull().collect { config ->
                mutableUiState.value = mutableUiState.value.copy(
                    isConfigLoaded = true,
                    isPhoneLoginAvailable = !config.isAbroad || config.showAbroadPhoneLogin,
                    isGoogleLoginAvailable = config.showGoogle,
                    isWeChatLoginAvailable = config.showWeixin,
                )
            }
        }
    }

    /**
     * 统一处理登录结果，负责重置页面展示态并发送导航事件。
     */
    private fun applyLoginResult(result: SignInState) {
        // The busy flags are reset before any navigation is emitted, so the screen becomes
        // interactive again whatever the outcome.
        credentialInFlight = false
        mutableUiState.value = mutableUiState.value.copy(
            isThirdPartyLaunching = false,
            isSubmitting = false,
        )
        when (result) {
            is SignInState.Authenticated -> {
                eventChannel.trySend(
                    if (result.user.registrationComplete) {
                        LoginNavigation.OpenMain
                    } else {
                        LoginNavigation.OpenRegistration
                    },
                )
            }

            is SignInState.Restricted -> {
                eventChannel.trySend(LoginNavigation.OpenRestrictedAccount(result.status))
            }
        }
    }

    /**
     * 用户触发入口操作时的统一分流逻辑。
     * 若协议未勾选，则只切换到“待勾选协议”态，不执行真正导航。
     */
    fun requestAction(action: LoginNavigation) {
        if (mutableUiState.value.isAgreementAccepted) {
            dispatchAction(action)
        } else {
            // Only the latest blocked action is kept; a second click before accepting overwrites
            // the first.
            pendingAction = action
            mutableUiState.value = mutableUiState.value.copy(isAgreementPromptVisible = true)
        }
    }

    /**
     * 提交闪验 token 进行一键登录；提交中或 token 为空时忽略。
     */
    fun submitShanYanToken(token: String) {
        // A blank token or a running submission returns with no event, so repeated taps start at
        // most one request while isSubmitting is true.
        if (!mutableUiState.value.isSubmitting && token.isNotBlank()) {
            //快速锁定 UI 交互 + 乐观展示加载态 + 异步调用网络请求
            mutableUiState.value = mutableUiState.value.copy(isSubmitting = true)
            viewModelScope.launch {
                when (val result = authRepository.loginWithShanYan(token)) {
                    is ApiResult.Success -> applyLoginResult(result.data)
                    is ApiResult.Failure -> {
                        mutableUiState.value = mutableUiState.value.copy(isSubmitting = false)
                        // serverMessage comes only from an ApiError.Failure with non-blank text,
                        // and is null for any other error. send suspends until the event is
                        // buffered, unlike trySend on the success path.
                        eventChannel.send(
                            LoginNavigation.ShowOneClickLoginError(
                                serverMessage = (result.error as? ApiError.Failure)?.message?.takeIf { it.isNotBlank() },
                            ),
                        )
                    }
                }
            }
        }
    }

    fun submitThirdPartyCredential(requestId: Long, credential: ThirdPartyLoginRequest) {
        // A credential is taken only for the ID recorded by dispatchAction while nothing is
        // submitting. If launch 2 recorded ID 2, a late callback for ID 1 is ignored. Clearing the
        // ID next also rejects a duplicate callback with the same ID.
        if (pendingRequestId != requestId || credentialInFlight || mutableUiState.value.isSubmitting) return
        pendingRequestId = null
        credentialInFlight = true
        mutableUiState.value = mutableUiState.value.copy(
            isThirdPartyLaunching = false,
            isSubmitting = true,
        )
        viewModelScope.launch {
            when (val result = authRepository.loginWithThirdParty(credential)) {
                is ApiResult.Success -> {
                    applyLoginResult(result.data)
                }

                is ApiResult.Failure -> {
                    // This path never reaches applyLoginResult, so it clears the flag here.
                    // pendingRequestId is already null, so a retry needs a new launch with a fresh
                    // ID.
                    credentialInFlight = false
                    mutableUiState.value = mutableUiState.value.copy(isSubmitting = false)
                    eventChannel.send(
                        LoginNavigation.ShowLoginError(
                            channel = credential.channel,
                            serverMessage = (result.error as? ApiError.Failure)?.message?.takeIf { it.isNotBlank() },
                        ),
                    )
                }
            }
        }
    }

    /**
     * 清除闪验自动拉起的挂起标记。
     */
    fun dismissError() {
        // Only the ShanYan auto-open flag is cleared. The entry handlers call this, so
        // canAutoOpenShanYan returns false once the user picks another method.
        mutableUiState.value = mutableUiState.value.copy(isShanYanAutoOpenPending = false)
    }

    /**
     * 协议勾选框切换入口，只更新 UI 展示层面的协议接受状态。
     */
    fun toggleAgreement() {
        // Unchecking does not clear pendingAction, so a later resumePendingAction can still replay
        // it.
        mutableUiState.value = mutableUiState.value.copy(isAgreementAccepted = !mutableUiState.value.isAgreementAccepted)
    }

    /**
     * 协议补齐成功后，自动恢复用户此前想继续的那个登录动作。
     * 若之前没有挂起动作，则仅保留协议已接受状态。
     */
    fun resumePendingAction() {
        // The action is copied and nulled before dispatch, so one parked action is replayed at
        // most once.
        val action = pendingAction
        pendingAction = null
        mutableUiState.value = mutableUiState.value.copy(
            isAgreementAccepted = true,
            isAgreementPromptVisible = false,
        )
        // When nothing was parked, only the agreement state changes.
        action?.let(::dispatchAction)
    }

    /**
     * 闪验自动拉起只发生一次：挂起标记存在时消费它并返回 true。
     */
    fun canAutoOpenShanYan(): Boolean {
        // The flag is checked and cleared in one call, so only the first caller gets true.
        if (!mutableUiState.value.isShanYanAutoOpenPending) return false
        dismissError()
        return true
    }

    /**
     * “返回”按钮拦截逻辑。
     * 仅当闪验挂起标记存在时才消费返回事件并清除该标记，避免吞掉正常返回行为。
     */
    fun dismissErrorIfShown(): Boolean = if (mutableUiState.value.isShanYanAutoOpenPending) {
        dismissError()
        true
    } else {
        false
    }

    /**
     * 协议补齐弹窗被用户主动取消时，清掉挂起动作并关闭弹窗。
     */
    fun clearPendingAction() {
        pendingAction = null
        mutableUiState.value = mutableUiState.value.copy(isAgreementPromptVisible = false)
    }

    /**
     * 协议检查通过后的真正分发逻辑。
     * 第三方登录动作会进入“等待外部授权回传”态，其它动作直接作为一次性导航事件发出。
     */
    fun dispatchAction(action: LoginNavigation) {
        when (action) {
            is LoginNavigation.StartThirdPartySignIn -> {
                // Recording the ID is what arms submitThirdPartyCredential and consumeRequestId;
                // any callback ID is rejected until then.
                pendingRequestId = action.requestId
                mutableUiState.value = mutableUiState.value.copy(isThirdPartyLaunching = true)
            }

            is LoginNavigation.OpenIdentifier -> {
                // Switching to an identifier flow drops any waiting third-party request, so its
                // late callback will not match.
                pendingRequestId = null
                mutableUiState.value = mutableUiState.value.copy(isThirdPartyLaunching = false)
            }

            else -> Unit
        }
        // Every action, the third-party start included, is also emitted for the screen.
        eventChannel.trySend(action)
    }

    /**
     * 消费第三方专属请求 ID，用于确认当前收到的授权回调就是刚刚等待的那次请求。
     */
    fun consumeRequestId(requestId: Long): Boolean {
        if (pendingRequestId != requestId) {
            return false
        }
        // The ID is nulled here, so a later submitThirdPartyCredential with the same ID returns
        // early.
        pendingRequestId = null
        mutableUiState.value = mutableUiState.value.copy(isThirdPartyLaunching = false)
        return true
    }

    /**
     * 判断当前等待中的授权请求是否与给定 ID 匹配。
     */
    fun isPendingRequest(requestId: Long): Boolean = pendingRequestId == requestId

    /**
     * 若给定 ID 是当前等待中的请求，则关闭第三方登录拉起态。
     */
    fun clearPendingRequest(requestId: Long) {
        if (pendingRequestId != requestId) return
        // Only the launching flag is reset. pendingRequestId stays set, so
        // submitThirdPartyCredential still accepts this ID afterwards.
        mutableUiState.value = mutableUiState.value.copy(isThirdPartyLaunching = false)
    }

    /**
     * 邮箱登录按钮的入口逻辑。
     * Compose 仅负责触发，VM 内在这里补齐“忙碌中不响应 + 清除闪验挂起标记 + 协议前置校验”三件事。
     */
    fun onEmailLoginClick() {
        // Busy states block new entry actions; unlike phone login, email login has no availability
        // check.
        if (mutableUiState.value.isThirdPartyLaunching || mutableUiState.value.isSubmitting) return
        dismissError()
        requestAction(LoginNavigation.OpenIdentifier(LoginType.Email))
    }

    /**
     * 谷歌登录按钮的入口逻辑。
     */
    fun onGoogleLoginClick() {
        launchThirdPartyLogin(
            channel = ThirdPartyLoginChannel.Google,
            available = mutableUiState.value.isGoogleLoginAvailable,
        )
    }

    /**
     * 手机号登录按钮的入口逻辑。
     */
    fun onPhoneLoginClick() {
        if (!mutableUiState.value.isPhoneLoginAvailable ||
            mutableUiState.value.isThirdPartyLaunching ||
            mutableUiState.value.isSubmitting
        ) {
            return
        }
        dismissError()
        requestAction(LoginNavigation.OpenIdentifier(LoginType.Phone))
    }

    /**
     * 微信登录按钮的入口逻辑。
     */
    fun onWeChatLoginClick() {
        launchThirdPartyLogin(
            channel = ThirdPartyLoginChannel.WeChat,
            available = mutableUiState.value.isWeChatLoginAvailable,
        )
    }

    /**
     * 第三方登录的统一处理入口。
     * 页面层只负责把点击渠道往上抛，这里统一兜底渠道可用性、忙碌锁和协议前置流程。
     */
    fun launchThirdPartyLogin(channel: ThirdPartyLoginChannel, available: Boolean) {
        if (!available || mutableUiState.value.isThirdPartyLaunching || mutableUiState.value.isSubmitting) return
        dismissError()
        // The counter grows before the action is built, so the first launch uses ID 1 and each
        // later launch a larger ID. It also grows when the agreement check parks the action
        // instead of launching it.
        requestCounter += 1L
        requestAction(
            LoginNavigation.StartThirdPartySignIn(
                channel = channel,
                requestId = requestCounter,
            ),
        )
    }
}
