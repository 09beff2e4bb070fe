/*
 * Shows a paged two-column grid of users taken from a BrabeVelUiState, with a top bar,
 * pull-to-refresh and a VIP button laid over the bottom edge unless the state is exclusive VIP.
 * Data flows one way: the state comes in, and every user action (back, refresh, load more, retry,
 * open profile, open VIP) leaves through a callback. The only state kept here is the grid scroll
 * position. BrabeVelGrid watches that position to ask for the next page, and the grid builder adds
 * an empty-state row, the user cards and a loading or retry footer according to the state flags.
 */
package com.obdavex.chat.feature.message.brabevel.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.AppPullToRefresh
import kotlinx.coroutines.flow.distinctUntilChanged
import model.SeenMeUser

/**
 * Passes the Scaffold's inner padding to the body so the grid starts below the top bar rather than
 * under it.
 */
@Composable
fun BrabeVelScreen(
    state: BrabeVelUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryLoadMore: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenVip: () -> Unit,
) {
    Scaffold(
        topBar = { BrabeVelTopBar(onBack = onBack) },
        containerColor = brabeVelBackgroundColor,
        content = { padding ->
            BrabeVelBody(
                state = state,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                onRetryLoadMore = onRetryLoadMore,
                onOpenProfile = onOpenProfile,
                onOpenVip = onOpenVip,
                modifier = Modifier.padding(padding),
            )
        },
    )
}

@Composable
private fun BrabeVelBody(
    state: BrabeVelUiState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryLoadMore: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenVip: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxSize()) {
        // BrabeVelGrid is not composed during the initial load, so its remembered scroll state is
        // created only when the grid first appears. If isInitialLoading becomes true again, that
        // scroll state is discarded.
        if (state.isInitialLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.seen_me_loading),
                    color = brabeVelTextColor,
                )
            }
        } else {
            BrabeVelGrid(
                state = state,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                onRetryLoadMore = onRetryLoadMore,
                onOpenProfile = onOpenProfile,
            )
        }

        // The button is declared after the content inside the Box, so it draws above the grid. The
        // grid's 100dp bottom padding in this case lets the last cards scroll past the 48dp button
        // and its 21dp offset, which take 69dp.
        if (!state.isExclusiveVip) {
            BrabeVelVipButton(
                onClick = onOpenVip,
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 21.dp),
            )
        }
    }
}

@Composable
private fun BrabeVelVipButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppButton(
        onClick = onClick,
        modifier =
            modifier
                .width(brabeVelButtonWidth)
                .height(48.dp),
        brush = SolidColor(brabeVelVipButtonColor),
        shape = RoundedCornerShape(26.dp),
    ) { Text(stringResource(R.string.vip_action_button)) }
}

@Composable
private fun BrabeVelGrid(
    state: BrabeVelUiState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryLoadMore: () -> Unit,
    onOpenProfile: (String) -> Unit,
) {
    val gridState = rememberLazyGridState()
    // The effect below runs for a long time. Reading the callback through rememberUpdatedState
    // lets it call the newest onLoadMore lambda without restarting when the parent passes a new
    // one.
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)

    // The snapshotFlow block reads the state captured when the effect launched, so these keys
    // restart it whenever the list size or a paging flag changes. A restart also resets
    // distinctUntilChanged. So after a page arrives while the user is still at the end, the next
    // true is emitted again and another page is requested.
    LaunchedEffect(gridState, state.usersList.size, state.hasMore, state.loadingMore, state.appendFailed) {
        // Request the next page once the user has scrolled to within two items of the end.
        snapshotFlow {
            val layoutInfo = gridState.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Paging requires some scrolling. If the first page fits on screen with index 0 at
            // offset 0, no request is made until the user scrolls.
            val hasScrolled = gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > 0
            // For example, with 10 users and no footer, totalItemsCount is 10, so a last visible
            // index of 8 or 9 triggers a request. The footer item can only exist while loadingMore
            // or appendFailed is set, and either flag already blocks a request. The empty-state
            // item is excluded by the isNotEmpty check.
            state.usersList.isNotEmpty() &&
                state.hasMore &&
                !state.loadingMore &&
                !state.appendFailed &&
                hasScrolled &&
                lastVisibleIndex >= layoutInfo.totalItemsCount - 2
        }
            .distinctUntilChanged()
            .collect { shouldLoadMore ->
                if (shouldLoadMore) {
                    currentOnLoadMore()
                }
            }
    }

    // The indicator follows state.refreshing, and a pull only calls onRefresh. Reloading the list
    // and clearing the flag are left to the caller.
    AppPullToRefresh(
        isRefreshing = state.refreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        BrabeVelGridContent(
            state = state,
            gridState = gridState,
            onOpenProfile = onOpenProfile,
            onRetryLoadMore = onRetryLoadMore,
        )
    }
}

@Composable
private fun BrabeVelGridContent(
    state: BrabeVelUiState,
    gridState: LazyGridState,
    onOpenProfile: (String) -> Unit,
    onRetryLoadMore: () -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(brabeVelGridColumnCount),
        state = gridState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = if (state.isExclusiveVip) 16.dp else 100.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        buildBrabeVelGridItems(state, onOpenProfile, onRetryLoadMore)
    }
}

private fun LazyGridScope.buildBrabeVelGridItems(
    state: BrabeVelUiState,
    onOpenProfile: (String) -> Unit,
    onRetryLoadMore: () -> Unit,
) {
    // Spans every column so the empty message is centred across the row. With an empty list, items
    // below adds nothing, but a footer can still follow if a paging flag is set.
    if (state.usersList.isEmpty()) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            BrabeVelEmptyContent()
        }
    }

    // Each card is bound to its user, so a tap opens that user's userId.
    items(state.usersList) { user ->
        BrabeVelCard(
            user = user,
            onClick = { onOpenProfile(user.userId) },
        )
    }

    // One full-width footer serves both flags. When both are set, LoadMoreFooter shows the retry
    // text, because it checks appendFailed.
    if (state.loadingMore || state.appendFailed) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            LoadMoreFooter(
                appendFailed = state.appendFailed,
                onRetry = onRetryLoadMore,
            )
        }
    }
}

@Composable
private fun BrabeVelCard(
    user: SeenMeUser,
    onClick: () -> Unit,
) {
    // Clipping comes before background and clickable, so the white fill and the press ripple both
    // follow the rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(brabeVelCardCornerRadius))
            .background(Color.White)
            .clickable(onClick = onClick),
    ) {
        // The fixed aspect ratio gives every cover the same height before its image loads, which
        // keeps the grid rows even.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(brabeVelCoverAspectRatio)
                .clip(RoundedCornerShape(topStart = brabeVelCardCornerRadius, topEnd = brabeVelCardCornerRadius)),
        ) {
            // The same drawable is used for both placeholder and error, so an image that fails to
            // load looks the same as one still loading.
            AsyncImage(
                model = user.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (user.isBlurred) Modifier.blur(7.5.dp) else Modifier),
                placeholder = painterResource(R.drawable.seen_me_image_placeholder),
                error = painterResource(R.drawable.seen_me_image_placeholder),
                contentScale = ContentScale.Crop,
            )
            // For blurred users, a 20% black layer is drawn on top of the blurred image. The blur
            // modifier is applied only to the image, so the text below it stays sharp.
            if (user.isBlurred) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.2f)),
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = user.nickname,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With maxLines 1 and no overflow setting, a long summary is cut off rather than
                // ellipsized. SpaceBetween keeps the icon and tag group at the end of the row.
                Text(
                    text = user.summary,
                    color = brabeVelTextColor,
                    fontSize = 13.sp,
                    maxLines = 1,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.seen_me_card_icon),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = user.tagText,
                        color = brabeVelTextColor,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Composable
private fun BrabeVelEmptyContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 42.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The remote image has no placeholder, so nothing shows while it loads. The local drawable
        // appears only if the load fails.
        AsyncImage(
            model = "https://www.mescroll.com/img/mescroll-empty.png",
            contentDescription = null,
            modifier = Modifier.size(140.dp),
            error = painterResource(R.drawable.seen_me_empty_image),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Color.Unspecified lets the text take its colour from the surrounding text style instead
        // of the screen's grey.
        Text(
            text = stringResource(R.string.seen_me_empty),
            color = Color.Unspecified,
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun LoadMoreFooter(
    appendFailed: Boolean,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable comes before the padding, so the whole padded area reacts to a tap. It is
    // enabled only when appendFailed is true, so tapping the loading text does nothing.
    Text(
        text = stringResource(if (!appendFailed) R.string.seen_me_loading else R.string.seen_me_load_more_retry),
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = appendFailed, onClick = onRetry)
            .padding(16.dp),
        color = brabeVelTextColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun BrabeVelTopBar(onBack: () -> Unit) {
    AppTopBar(
        title = stringResource(R.string.seen_me_title),
        onBackClick = onBack,
    )
}

/**
 * GridCells.Fixed uses this count, and the spanning items use maxLineSpan, so the empty row and
 * footer always take a full line whatever this value is.
 */
private val brabeVelGridColumnCount = 2
private val brabeVelBackgroundColor = Color(0xFFF5F5F5)
private val brabeVelVipButtonColor = Color(0xFFFFB52A)
private val brabeVelButtonWidth = 300.dp
private val brabeVelCardCornerRadius = 8.dp
private val brabeVelCoverAspectRatio = 0.9072165f
private val brabeVelTextColor = Color(0xFF999999)
