/*
 * Draws the interactive messages list: a scrollable row of tabs with unread badges, then the
 * selected tab's messages, a spinner, or a tappable notice when that tab has none, and a footer
 * that pages on. The screen keeps no state of its own. Every value comes from
 * InteractiveMessagesUiState and every tap goes out through a callback, so the caller decides what
 * selecting, refreshing, paging, following or opening does. Each row gets its own
 * follow-in-progress flag by checking its id against the state's set of pending follow ids.
 */
package com.obdavex.chat.feature.message.interactive.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.AvatarImage
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessage
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageKind
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageTab

@Composable
internal fun messagesScreen(
    uiState: InteractiveMessagesUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onSelectTab: (InteractiveMessageTab) -> Unit,
    onRefreshTab: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryAppend: () -> Unit,
    onToggleFollow: (InteractiveMessage) -> Unit,
    onOpenMessage: (InteractiveMessage) -> Unit,
) {
    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.interactive_messages_title), onBackClick = onBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Tabs as wide as their labels, each count beside its label, so all four fit a narrow phone.
            PrimaryScrollableTabRow(selectedTabIndex = uiState.selectedTab.ordinal, edgePadding = 0.dp, minTabWidth = 0.dp) {
                // The tabs are emitted in entries order, which is also ordinal order, so passing
                // ordinal as selectedTabIndex points the indicator at the right tab.
                InteractiveMessageTab.entries.forEach { tab ->
                    Tab(selected = tab == uiState.selectedTab, onClick = { onSelectTab(tab) }) {
                        Row(Modifier.height(48.dp).padding(horizontal = 8.dp), Arrangement.spacedBy(4.dp), Alignment.CenterVertically) {
                            Text(tab.title(), style = MaterialTheme.typography.titleSmall, maxLines = 1)
                            // The badge only shows for a count above zero; a tab with 0 unread
                            // shows its label alone.
                            uiState.unreadCounts.of(tab).takeIf { it > 0 }?.let { Badge { Text("$it") } }
                        }
                    }
                }
            }
            val tabState = uiState.currentTabState
            when {
                // The spinner replaces the list only while the first load runs and nothing is
                // shown yet; once a tab has messages, later loads keep them on screen.
                tabState.isLoading && tabState.messages.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                // Tapping anywhere in the empty area asks for a refresh, and refresh sets
                // isRefreshing rather than isLoading, so this notice, not the spinner, stays
                // visible while that request runs.
                tabState.messages.isEmpty() -> Box(Modifier.fillMaxSize().clickable(onClick = onRefreshTab), Alignment.Center) { emptyContentEntry() }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Message ids are the list keys, so they must stay unique across every page
                    // appended to a tab, because LazyColumn throws on a repeated key.
                    items(tabState.messages, key = { it.id }) { message ->
                        InteractiveMessageRow(message, message.id in uiState.followActionIds, onToggleFollow, onOpenMessage)
                    }
                    // The footer is always one extra item after the messages; when neither branch
                    // below holds it is empty.
                    item {
                        when {
                            // After a failed page the retry button takes the footer's place, and
                            // no further page is requested until it is tapped.
                            tabState.appendFailed -> TextButton(onClick = onRetryAppend) { Text(stringResource(R.string.pulse_retry)) }
                            tabState.hasMore -> {
                                CircularProgressIndicator(Modifier.padding(12.dp))
                                // Composing this footer is what requests the next page. loadMore
                                // ignores calls while any load runs, after a failed page, or when
                                // hasMore is false. loadNext sets isLoadingMore before its request
                                // starts, so repeated compositions of the footer don't start
                                // further requests.
                                onLoadMore()
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun emptyContentEntry() {
    // One notice serves every tab's empty state; the caller makes the area around it tappable.
    Text(stringResource(R.string.interactive_messages_notice), color = Color(0xFF999999))
}

/**
 * The Follow tab reuses the same string as the row's follow button.
 */
@Composable
private fun InteractiveMessageTab.title(): String = when (this) {
    InteractiveMessageTab.All -> stringResource(R.string.interactive_messages_all)
    InteractiveMessageTab.Like -> stringResource(R.string.likesLabel)
    InteractiveMessageTab.Comment -> stringResource(R.string.commentsLabel)
    InteractiveMessageTab.Follow -> stringResource(R.string.follow)
}

@Composable
private fun InteractiveMessageRow(
    message: InteractiveMessage,
    followInProgress: Boolean,
    onToggleFollow: (InteractiveMessage) -> Unit,
    onOpenMessage: (InteractiveMessage) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().clickable { onOpenMessage(message) }.padding(16.dp, 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(message.avatarUrl, Modifier.size(44.dp))
        Column(Modifier.weight(1f)) {
            Text(message.userName, fontSize = 15.sp)
            // Follow rows never show a content line, and other kinds skip it when the content is
            // blank, so such a row is just name and time.
            if (message.kindValue != InteractiveMessageKind.Follow && message.content.isNotBlank()) {
                Text(message.content, fontSize = 13.sp, color = Color(0xFF666666), maxLines = 2)
            }
            Text(message.timeText, fontSize = 11.sp, color = Color(0xFFAAAAAA))
        }
        // The follow button takes precedence over the post image. A row shows at most one of the
        // two, and neither when there is no button and imageUrl is blank.
        if (message.showFollowButton) {
            // The button is disabled while this message's follow request runs, and it disappears
            // once the state marks showFollowButton false for that user.
            OutlinedButton(onClick = { onToggleFollow(message) }, enabled = !followInProgress) { Text(stringResource(R.string.follow)) }
        } else if (message.imageUrl.isNotBlank()) {
            AsyncImage(model = message.imageUrl, contentDescription = null, modifier = Modifier.size(48.dp))
        }
    }
}
