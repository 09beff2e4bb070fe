package com.obdavex.chat.feature.message.inbox.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.MessageContent
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.AvatarImage
import inbox.FixedEntryPayload
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The inbox: its list types, then every conversation with its user, last message, time and unread
 * count. A tap opens the chat; a long press offers pin and delete (delete asks first).
 */
@Composable
internal fun MessageScreen(
    uiState: MessageUiState,
    snackbarHostState: SnackbarHostState,
    onRefresh: () -> Unit,
    onRetryInitial: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryLoadMore: () -> Unit,
    onSelectListType: (MessageListType) -> Unit,
    onTogglePinned: (Conversation) -> Unit,
    onRequestDelete: (Conversation) -> Unit,
    onDismissDelete: () -> Unit,
    onConfirmDelete: () -> Unit,
    onSearchClick: (() -> Unit)?,
    onNewChatClick: (() -> Unit)?,
    onContactsClick: (() -> Unit)?,
    onNotificationsClick: (() -> Unit)?,
    onOpenConversation: ((String, String) -> Unit)?,
) {
    val listState = rememberLazyListState()
    LaunchedEffect(uiState.unreadScrollRequestId) {
        val index = uiState.currentConversations.indexOfFirst { it.id == uiState.unreadScrollTargetId }
        if (index >= 0) listState.animateScrollToItem(index)
    }
    Scaffold(
        topBar = {
            AppTopBar(title = stringResource(R.string.main_tab_chats), onBackClick = null) {
                onSearchClick?.let { IconButton(onClick = it) { Icon(Icons.Filled.Search, contentDescription = null) } }
                onNotificationsClick?.let { IconButton(onClick = it) { Icon(Icons.Filled.Notifications, contentDescription = null) } }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            TabRow(selectedTabIndex = uiState.selectedListType.ordinal) {
                Tab(selected = uiState.selectedListType == MessageListType.All, onClick = { onSelectListType(MessageListType.All) },
                    text = { Text(stringResource(R.string.main_tab_chats)) })
                Tab(selected = uiState.selectedListType == MessageListType.Online, onClick = { onSelectListType(MessageListType.Online) },
                    text = { Text(stringResource(R.string.chat_status_online)) })
            }
            val conversations = uiState.currentConversations
            when {
                uiState.isInitialLoading && conversations.isEmpty() ->
                    Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                uiState.initialError != null && conversations.isEmpty() ->
                    Box(Modifier.fillMaxSize(), Alignment.Center) {
                        TextButton(onClick = onRetryInitial) { Text(stringResource(R.string.pulse_retry)) }
                    }
                else -> LazyColumn(state = listState, modifier = Modifier.fillMaxSize().testTag("conversations")) {
                    // The fixed entries lead the full list: interactive messages, then who viewed me.
                    if (uiState.selectedListType == MessageListType.All) {
                        item { FixedEntryRow(Icons.Filled.Favorite, stringResource(R.string.interactive_messages_title), uiState.summary?.interactive, onNewChatClick) }
                        item { FixedEntryRow(Icons.Filled.Person, stringResource(R.string.seen_me_title), uiState.summary?.viewRecord, onContactsClick) }
                    }
                    items(conversations, key = { it.id }) { conversation ->
                        ConversationRow(
                            conversation = uiState.decorateWithProfile(conversation),
                            busy = conversation.id in uiState.actionConversationIds,
                            onOpen = { userId -> onOpenConversation?.invoke(userId, "message") },
                            onTogglePinned = onTogglePinned,
                            onRequestDelete = onRequestDelete,
                        )
                    }
                    item {
                        when {
                            uiState.currentError != null ->
                                TextButton(onClick = onRetryLoadMore) { Text(stringResource(R.string.pulse_retry)) }
                            uiState.currentHasMore -> {
                                CircularProgressIndicator(Modifier.padding(12.dp))
                                LaunchedEffect(conversations.size) { onLoadMore() }
                            }
                            conversations.isNotEmpty() -> MessageScreenComposables.listFooterItem(this)
                        }
                    }
                }
            }
        }
    }
    uiState.deleteCandidate?.let {
        AlertDialog(
            onDismissRequest = onDismissDelete,
            title = MessageScreenComposables.dialogTitle,
            text = { Column { MessageScreenComposables.dialogText(this) } },
            confirmButton = { TextButton(onClick = onConfirmDelete) { Text(stringResource(R.string.delete)) } },
            dismissButton = { TextButton(onClick = onDismissDelete) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ConversationRow(
    conversation: Conversation,
    busy: Boolean,
    onOpen: (String) -> Unit,
    onTogglePinned: (Conversation) -> Unit,
    onRequestDelete: (Conversation) -> Unit,
) {
    val userId = (conversation.target as? ChatTarget.C2cTarget)?.userId.orEmpty()
    var menuOpen by remember { mutableStateOf(false) }
    Box {
        Row(
            Modifier
                .fillMaxWidth()
                .background(if (conversation.isPinned) Color(0xFFF5F5F5) else Color.White)
                .combinedClickable(onClick = { if (userId.isNotBlank()) onOpen(userId) }, onLongClick = { if (!busy) menuOpen = true })
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .testTag("conversation:$userId"),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AvatarImage(conversation.avatarUrl, Modifier.size(48.dp))
            Column(Modifier.weight(1f)) {
                Text(conversation.displayName.ifBlank { userId }, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(conversation.previewText(), fontSize = 13.sp, color = Color(0xFF888888), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(conversation.lastMessage?.timestampMillis?.let { conversationTime(it) }.orEmpty(), fontSize = 11.sp, color = Color(0xFFAAAAAA))
                Spacer(Modifier.size(4.dp))
                if (conversation.unreadCount > 0) Badge { Text("${conversation.unreadCount}") }
            }
        }
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            DropdownMenuItem(text = { Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null) }, onClick = { menuOpen = false; onTogglePinned(conversation) })
            DropdownMenuItem(text = { Icon(Icons.Filled.Delete, contentDescription = null) }, onClick = { menuOpen = false; onRequestDelete(conversation) })
        }
    }
}

/** A fixed entry: its latest text, time and unread count from the inbox summary; a tap opens its list. */
@Composable
private fun FixedEntryRow(icon: ImageVector, title: String, entry: FixedEntryPayload?, onOpen: (() -> Unit)?) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = onOpen != null) { onOpen?.invoke() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(48.dp).padding(12.dp), tint = Color(0xFF6C1FDE))
        Column(Modifier.weight(1f)) {
            Text(title, fontSize = 16.sp, maxLines = 1)
            Text(entry?.content.orEmpty(), fontSize = 13.sp, color = Color(0xFF888888), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(entry?.viewTime.orEmpty(), fontSize = 11.sp, color = Color(0xFFAAAAAA))
            Spacer(Modifier.size(4.dp))
            if ((entry?.redPoint ?: 0) > 0) Badge { Text("${entry?.redPoint}") }
        }
    }
}

@Composable
private fun Conversation.previewText(): String = when (val element = lastMessage?.element) {
    null -> ""
    is MessageContent.Text -> element.text
    is MessageContent.Image -> stringResource(R.string.message_preview_image)
    is MessageContent.Video -> stringResource(R.string.message_preview_video)
    is MessageContent.Audio -> stringResource(R.string.message_preview_audio)
    else -> stringResource(R.string.message_preview_custom)
}

private fun conversationTime(millis: Long): String {
    val sameDay = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).let { it.format(Date(millis)) == it.format(Date()) }
    return SimpleDateFormat(if (sameDay) "HH:mm" else "MM-dd", Locale.getDefault()).format(Date(millis))
}

@Composable
internal fun MessageListFooter(text: String) {
    Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { Text(text, color = Color(0xFFAAAAAA), fontSize = 12.sp) }
}

@Composable
internal fun MessageScreenSpacer(modifier: Modifier) {
    Spacer(modifier)
}
