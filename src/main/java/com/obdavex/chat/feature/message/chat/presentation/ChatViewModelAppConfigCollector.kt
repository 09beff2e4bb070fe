/*
 * Merges each emitted app config into the chat screen state, in one atomic uiState update, once a
 * chat target exists.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.config.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 监听应用配置：同步客服标记、翻译语言、本人 ID 与头像等聊天页状态。
 */
class ChatViewModelAppConfigCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<AppConfig?> {
    override suspend fun emit(value: AppConfig?) = updateChatState(value)
}

private suspend fun ChatViewModelAppConfigCollector.updateChatState(config: AppConfig?) {
    // Configs emitted before a target is set are dropped, not replayed.
    val target = viewModel.target ?: return
    viewModel.uiState.update { state ->
        // A chat opened as customer service, or the config number matching the target user ID,
        // marks customer service.
        val isCustomerService = state.isCustomerService ||
            config?.customerServiceUserNum == target.userId
        // A null config sets the four string fields to empty, and isCustomerService, once true, is
        // never cleared here.
        state.copy(
            isCustomerService = isCustomerService,
            translationLanguage = config?.translateSystemLanguage.orEmpty(),
            selfUserId = config?.userNum.orEmpty(),
            selfAvatarUrl = config?.displayAvatar.orEmpty(),
            chatImageSuffix = config?.chatImageSuffix.orEmpty(),
        )
    }
}
