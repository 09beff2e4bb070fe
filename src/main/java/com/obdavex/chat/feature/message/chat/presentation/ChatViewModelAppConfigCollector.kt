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
    // Without a current target the config is ignored, so self ID, avatar and translation language
    // stay unset until a target exists.
    val target = viewModel.target ?: return
    viewModel.uiState.update { state ->
        val isCustomerService = isCustomerServiceChat(state.peerUserId, state.customerServiceUserId) ||
            config?.customerServiceUserNum == target.userId
        // Either the peer matching the state's service ID or the config number matching the target
        // user ID marks customer service. update may rerun this block, so cancel can run
        // repeatedly.
        if (isCustomerService) {
            viewModel.loadJob?.cancel()
        }
        state.copy(
            isCustomerService = isCustomerService,
            translateSystemLanguage = config?.translateSystemLanguage.orEmpty(),
            selfUserId = config?.relationshipIdValue().orEmpty(),
            selfAvatarUrl = config?.chatImageSuffix2.orEmpty(),
            // 客服会话不展示快捷回复
            quickReplies = if (isCustomerService) emptyList() else state.quickReplies,
        )
    }
}
