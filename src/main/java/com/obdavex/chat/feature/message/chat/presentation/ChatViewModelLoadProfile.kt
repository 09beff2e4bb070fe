/*
 * Loads the peer's chat profile through the repository and folds it into uiState, with loading and
 * error state shown only when skipLoading is false.
 */
package com.obdavex.chat.feature.message.chat.presentation

import kotlinx.coroutines.flow.update
import com.obdavex.chat.core.network.ApiResult

/**
 * 对话资料加载：拉取对方资料并更新聊天页状态。
 *
 * @property viewModel 当前会话 ViewModel。
 * @property userId 目标用户 ID。
 * @property skipLoading 为 true 时不展示加载状态与加载错误。
 */
internal class ChatViewModelLoadProfile(
    private val userId: String,
    private val skipLoading: Boolean,
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        if (!skipLoading) {
            viewModel.uiState.update { it.copy(isProfileLoading = true, profileError = null) }
        }
        when (val result = viewModel.chatRepository.loadChatProfile(userId = userId)) {
            is ApiResult.Success -> {
                viewModel.uiState.update { state ->
                    val profile = result.data.withOnlineStatus(viewModel.currentPresence())
                    // When real-name auth is needed and no paid chat is in progress, any open
                    // sheet is kept or Request is opened; any other case clears the sheet, even
                    // one already shown.
                    val sheet = if (profile.needRealNameAuth && !state.isProcessingPaidChat) {
                        state.chatRequestSheet ?: ChatRequestSheet.Request
                    } else {
                        null
                    }
                    state.copy(
                        profile = profile,
                        isProfileLoading = false,
                        profileError = null,
                        chatRequestSheet = sheet,
                    )
                }
                // applyProfile receives the raw data, without the presence overlay.
                viewModel.applyProfile(result.data)
            }
            is ApiResult.Failure -> {
                if (!skipLoading) {
                    viewModel.uiState.update {
                        it.copy(isProfileLoading = false, profileError = result.error.toChatError())
                    }
                }
            }
        }
    }
}
