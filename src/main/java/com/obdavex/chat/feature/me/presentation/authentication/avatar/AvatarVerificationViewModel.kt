/*
 * Drives the avatar verification screen: loadEntry asks the repository whether verification can
 * start and turns the answer into uiState content, livingType and a one-off prompt. The page calls
 * consumeResult to claim the living type and start a scan. It then reports back through
 * onLivenessResult or onLivenessResultWithToken, which request a token, submit the payload to
 * repository.verify, re-enable starting, or emit a start-failure effect. State lives in one
 * StateFlow, while one-off effects go through a buffered channel read as events. loadJob and
 * requestJob let only one load and one token-or-verify request run at a time, and entryLoaded and
 * refreshDeferred decide when refreshEntry reloads.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.me.wallet.AvatarCheck
import app.me.wallet.AvatarVerification
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.AvatarVerificationRepository
import com.obdavex.chat.feature.me.data.liveness.LivenessResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AvatarVerificationViewModel @Inject constructor(
    private val repository: AvatarVerificationRepository,
) : ViewModel() {

    /**
     * Every method changes this through update, so writes from several coroutines are applied to
     * the latest value.
     */
    private val uiState = MutableStateFlow(AvatarVerificationUiState())

    val uiStateFlow: StateFlow<AvatarVerificationUiState> = uiState.asStateFlow()
    /**
     * Buffered so effects sent while nothing collects are queued instead of being lost.
     */
    private val eventChannel = Channel<AvatarEffect>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to a single collector and never replays it to a later one.
     */
    val events: Flow<AvatarEffect> = eventChannel.receiveAsFlow()
    /**
     * Used only by loadEntry to drop a second load while one is running.
     */
    private var loadJob: Job? = null
    /**
     * Shared by requestToken and submitVerification, so a request of either kind blocks the other.
     */
    private var requestJob: Job? = null
    private var entryLoaded = false // 标记页面初次是否已经加载过
    private var refreshDeferred = false // 为 true 时，下次恢复页面会重新检测入口

    /** 页面处于引导态且未在启动时，返回活体类型并标记为启动中 */
    fun consumeResult(): Int? {
        val current = uiState.value
        val livingType = current.livingType
        return if (
            current.content == AvatarContent.Guide &&
            !current.isStarting &&
            livingType != null
        ) {
            // Example: content Guide, isStarting false, livingType 2 gives 2, and a second call
            // right after gives null. Cancelled, clearError, failStart or submitVerification must
            // reset isStarting before another scan can start.
            uiState.update { it.copy(isStarting = true) }
            livingType
        } else {
            null
        }
    }
    
    // 消费已触发过的一次性交互事件
    fun resetFlags() {
        // Only prompt is cleared, so a NeedsAvatar or AlreadyVerified answer leaves the content at
        // Loading.
        uiState.update { it.copy(prompt = null) }
    }

    private fun failStart(message: String?) {
        // Back to Guide with isStarting false, so consumeResult can hand out livingType again.
        uiState.update { it.copy(content = AvatarContent.Guide, isStarting = false) }
        // send suspends, so a coroutine is needed even though failStart is a plain function.
        viewModelScope.launch {
            eventChannel.send(AvatarEffect.ShowStartFailure(message))
        }
    }

    /**
     * 加载入口状态，负责检测是否有头像
     */
    fun loadEntry() {
        // An early return here also skips the state reset below, leaving the current state
        // untouched.
        if (loadJob?.isActive == true) return
        if (uiState.value.isInProgress) return

        // 重置页面状态
        uiState.update {
            // livingType is cleared, so consumeResult returns null until a new Available answer
            // arrives.
            it.copy(
                content = AvatarContent.Loading,
                livingType = null,
                isStarting = false,
                prompt = null,
            )
        }
        
        loadJob = viewModelScope.launch {
            when (val result = repository.loadEntry()) {
                is ApiResult.Success -> {
                    // Set on both outcomes, so after any finished load refreshEntry does nothing
                    // unless deferRefresh was called.
                    entryLoaded = true
                    // Only Available moves to Guide with a livingType; the other two stay in
                    // Loading and carry their message through prompt.
                    when (val check = result.data) {
                        is AvatarCheck.Available -> uiState.update { state ->
                            state.copy(
                                content = AvatarContent.Guide,
                                livingType = check.livingType,
                            )
                        }
                        is AvatarCheck.NeedsAvatar -> uiState.update { state ->
                            state.copy(
                                content = AvatarContent.Loading,
                                prompt = AvatarVerificationState.NeedsAvatar(check.message),
                            )
                        }
                        is AvatarCheck.AlreadyVerified -> uiState.update { state ->
                            state.copy(
                                content = AvatarContent.Loading,
                                prompt = AvatarVerificationState.AlreadyVerified(check.message),
                            )
                        }
                    }
                }

                is ApiResult.Failure -> {
                    entryLoaded = true
                    // LoadError is the only content that retryLoad accepts.
                    uiState.update { state ->
                        state.copy(content = AvatarContent.LoadError(toErrorStateOrDefault(result.error)))
                    }
                }
            }
        }
    }

    /**
     * 已有 Token 时的扫脸结果：成功则直接提交核验
     */
    fun onLivenessResultWithToken(
        token: String,
        result: LivenessResult,
    ) {
        // Matches onLivenessResult, except that a success goes straight to submitVerification with
        // the given token.
        when (result) {
            is LivenessResult.Success -> submitVerification(token, result.payload)
            LivenessResult.Cancelled -> uiState.update { it.copy(isStarting = false) }
            is LivenessResult.Failure -> failStart(result.message)
        }
    }

    /** 扫脸结果：成功后先请求 Token */
    fun onLivenessResult(result: LivenessResult) {
        // A successful scan passes its payload to requestToken, whose success sends LaunchDetector
        // with the returned data.
        when (result) {
            is LivenessResult.Success -> requestToken(result.payload)
            LivenessResult.Cancelled -> uiState.update { it.copy(isStarting = false) }
            is LivenessResult.Failure -> failStart(result.message)
        }
    }

    /** 恢复起扫入口 */
    fun clearError() {
        // Content, including any Failure, is left as it is.
        uiState.update { it.copy(isStarting = false) }
    }

    /** 按需重新检测：未加载过或已标记需刷新时才重新加载 */
    fun refreshEntry() {
        // Example: on a resume after a finished load, entryLoaded is true and refreshDeferred
        // false, so it returns; after deferRefresh it clears the mark and loads once.
        if (uiState.value.isInProgress) return
        if (entryLoaded && !refreshDeferred) return
        // Cleared before loadEntry, so the deferral is used up even if loadEntry returns early on
        // its own guards.
        refreshDeferred = false
        loadEntry()
    }

    /** 标记下次恢复时需要重新检测，并清除提示 */
    fun deferRefresh() {
        refreshDeferred = true
        uiState.update { it.copy(prompt = null) }
    }

    /**
     * 向后端请求本次头像核验的 Token，成功后通知页面启动检测
     */
    fun requestToken(token: String) {
        // A call while a token or verify request runs is dropped without any effect.
        if (requestJob?.isActive == true) return
        requestJob = viewModelScope.launch {
            when (val result = repository.requestToken(token)) {
                is ApiResult.Success -> eventChannel.send(AvatarEffect.LaunchDetector(result.data))
                is ApiResult.Failure -> failStart(messageFrom(result.error))
            }
        }
    }

    /**
     * 加载出错时重新加载入口
     */
    fun retryLoad() {
        // Keeps a retry from replacing Guide, Submitting or a result page.
        if (uiState.value.content !is AvatarContent.LoadError) return
        loadEntry()
    }

    /**
     * 核验失败后回到引导页
     */
    fun dismissError() {
        // Only a Failure from submitVerification is dismissed here; LoadError goes through
        // retryLoad.
        if (uiState.value.content !is AvatarContent.Failure) return
        uiState.update { it.copy(content = AvatarContent.Guide) }
    }

    /**
     * 提交核验，比对头像和人脸
     */
    fun submitVerification(
        token: String,
        payload: String,
    ) {
        if (requestJob?.isActive == true) return
        // The scan is over, so isStarting is cleared while Submitting shows progress.
        uiState.update { it.copy(content = AvatarContent.Submitting, isStarting = false) }
        requestJob = viewModelScope.launch {
            when (val result = repository.verify(token, payload)) {
                is ApiResult.Success -> {
                    // This when is an expression with no else, so any new AvatarVerification case
                    // has to be mapped here.
                    val content = when (val outcome = result.data) {
                        is AvatarVerification.Success -> AvatarContent.Success
                        is AvatarVerification.AvatarMismatch -> AvatarContent.AvatarMismatch
                        is AvatarVerification.MissingAvatar -> AvatarContent.MissingAvatar(
                            outcome.message,
                        )
                    }
                    // Success, AvatarMismatch and MissingAvatar stay shown until loadEntry runs
                    // again.
                    uiState.update { state -> state.copy(content = content) }
                }

                is ApiResult.Failure -> uiState.update { state ->
                    state.copy(
                        content = AvatarContent.Failure(messageFrom(result.error)),
                    )
                }
            }
        }
    }
}
