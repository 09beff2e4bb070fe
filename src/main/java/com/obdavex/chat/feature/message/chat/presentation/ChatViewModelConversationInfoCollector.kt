/*
 * Copies the display name and avatar of the conversation matching a fixed C2C target from each
 * emitted conversation list into uiState.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 监听会话列表：匹配当前会话并更新名称/头像。
 *
 * 按与 target 匹配的会话项更新 localName 和 localAvatarUrl，未找到时置为空字符串。
 */
class ChatViewModelConversationInfoCollector(
    val viewModel: ChatViewModel,
    val target: ChatTarget.C2cTarget,
) : FlowCollector<List<Conversation>> {
    override suspend fun emit(value: List<Conversation>) = updateConversationInfo(value)
}

private suspend fun ChatViewModelConversationInfoCollector.updateConversationInfo(
    conversations: List<Conversation>,
) {
    // Only the first entry whose target equals the stored one is used; with no match, including an
    // empty list, both fields are set to empty strings.
    val conversation = conversations.firstOrNull { it.target == target }
    viewModel.uiState.update { state ->
        state.copy(
            localDisplayName = conversation?.displayName.orEmpty(),
            localAvatarUrl = conversation?.avatarUrl.orEmpty(),
        )
    }
}
