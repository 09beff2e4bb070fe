/*
 * Draws the blocked-user list from BlockedUsersUiState and sends every action out through
 * callbacks. An empty list shows, in order of precedence, the first-load spinner, the load error
 * with retry, or the empty text. Once rows exist, they appear in a lazy list with a paging footer.
 * Paging is driven from here: composing the last row calls onLoadMore, and a failed page offers
 * onItemNearEnd as its retry. Unblocking takes two steps: a row's button calls onRequestUnblock,
 * then the state's pendingUnblock opens the confirmation, which locks while isUnblocking.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Page background, also used as the placeholder circle behind avatars.
 */
private val BackgroundColor = Color(0xFFF4F4F4)
/**
 * Secondary text colour for the error, empty and authInfo lines.
 */
internal val ShadowColor = Color(0xFF666666)

/**
 * The blocked users, page by page: a row per user (tap opens the profile), its unblock button and
 * the confirmation; the first load's error offers a retry, a failed page a retry at the end.
 */
@Composable
fun BlockedUsersScreen(
    uiState: BlockedUsersUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onItemNearEnd: () -> Unit,
    onRequestUnblock: (BlockedUserItem) -> Unit,
    onDismissUnblockDialog: () -> Unit,
    onConfirmUnblock: () -> Unit,
    onUserClick: ((String) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { AppTopBar(title = stringResource(R.string.block_list), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = snackbarHostState) },
        containerColor = BackgroundColor,
    ) { contentPadding ->
        Box(Modifier.fillMaxSize().padding(contentPadding), contentAlignment = Alignment.TopCenter) {
            when {
                // These three cases apply only while items is empty. Once any row is loaded, a
                // later failure shows only in the footer.
                uiState.items.isEmpty() && uiState.isInitialLoading -> CircularProgressIndicator(Modifier.padding(top = 40.dp))
                uiState.items.isEmpty() && uiState.initialLoadFailed -> Column(
                    Modifier.padding(top = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.loadError), color = ShadowColor, fontSize = 14.sp)
                    TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
                }
                uiState.items.isEmpty() -> Text(
                    stringResource(R.string.blocked_users_empty),
                    modifier = Modifier.padding(top = 40.dp),
                    color = ShadowColor,
                    fontSize = 14.sp,
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 15.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keys must be unique across the list. A blank rejectedUserId falls back to
                    // the row's index, e.g. "3", so rows without an id still get a key.
                    itemsIndexed(uiState.items, key = { index, item -> item.rejectedUserId.ifBlank { "$index" } }) { index, item ->
                        // Reaching the last row asks for the next page.
                        if (index == uiState.items.lastIndex) {
                            // Keyed on the list size, so the call happens once when the last row
                            // appears and again only after the size changes. For example, 20 rows
                            // fire it; a page of 20 more makes 40 and the new last row fires
                            // again. It does not check isAppending or appendFailed, so the
                            // receiver must tolerate repeat calls.
                            LaunchedEffect(uiState.items.size) { onLoadMore() }
                        }
                        // All unblock buttons are off while one unblock runs, so only one request
                        // is in flight at a time.
                        BlockedUserRow(item, enabled = !uiState.isUnblocking, onUnblock = { onRequestUnblock(item) }, onClick = onUserClick)
                    }
                    // If appendFailed and isAppending are both true, the retry button wins over
                    // the spinner.
                    if (uiState.isAppending || uiState.appendFailed) {
                        item {
                            Box(Modifier.fillMaxWidth().height(48.dp), contentAlignment = Alignment.Center) {
                                if (uiState.appendFailed) {
                                    TextButton(onClick = onItemNearEnd) { Text(stringResource(R.string.retry)) }
                                } else {
                                    CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The dialog follows the state: it stays up as long as pendingUnblock is non-null. Cancel is
    // disabled and confirm shows a spinner while isUnblocking.
    if (uiState.pendingUnblock != null) {
        AppAlertDialog(
            onDismissRequest = onDismissUnblockDialog,
            confirmText = stringResource(R.string.textButtonText),
            onConfirm = onConfirmUnblock,
            title = BlockedUsersScreenSingletons.textLambda,
            text = BlockedUsersScreenSingletons.dialogLambda,
            dismissText = stringResource(R.string.cancel),
            confirmLoading = uiState.isUnblocking,
            dismissEnabled = !uiState.isUnblocking,
        )
    }
}

/**
 * A row whose tap passes userNum, or rejectedUserId when userNum is blank. A null onClick leaves
 * the row not clickable at all.
 */
@Composable
private fun BlockedUserRow(item: BlockedUserItem, enabled: Boolean, onUnblock: () -> Unit, onClick: ((String) -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .then(if (onClick != null) Modifier.clickable { onClick(item.userNum.ifBlank { item.rejectedUserId }) } else Modifier)
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank avatarUrl becomes null, so no image request is made and only the grey circle
        // shows.
        AsyncImage(
            model = item.avatarUrl.ifBlank { null },
            contentDescription = null,
            modifier = Modifier.size(44.dp).clip(CircleShape).background(BackgroundColor),
            contentScale = ContentScale.Crop,
        )
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(item.nickname, color = Color(0xFF0E0E0E), fontSize = 15.sp)
            // The authInfo line is omitted when it is blank, which leaves the nickname alone in
            // the column.
            if (item.authInfo.isNotBlank()) {
                Text(item.authInfo, color = ShadowColor, fontSize = 12.sp)
            }
        }
        // The button's content comes from a shared singleton lambda. enabled is false for every
        // row during an unblock.
        OutlinedButton(onClick = onUnblock, enabled = enabled, content = BlockedUsersScreenSingletons.outlinedButtonLambda)
    }
}
