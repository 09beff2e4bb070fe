/*
 * Renders one Pulse feed as Compose UI. It chooses between a shimmer skeleton, a full-screen error
 * with retry, an empty-state list and a two-column staggered grid of posts, all driven by a
 * PulseFeedState plus separate followed-lives data. PulseFeed is the entry point. The empty list
 * and the grid each stack optional full-width rows for followed lives, a followed-lives retry and
 * a refresh error above their main content. The grid watches its own scroll position and calls
 * onLoadMore near the end, while its footer shows append progress, append errors and end of data;
 * every refresh and retry is handed back through callbacks.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.snapshotFlow
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppPullToRefresh
import com.obdavex.chat.core.ui.component.LoadMoreFooter
import com.obdavex.chat.core.ui.component.ProgressState
import com.obdavex.chat.core.ui.component.rememberSkeletonShimmer
import com.obdavex.chat.core.ui.component.skeletonShimmer
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.presentation.PulseError
import com.obdavex.chat.feature.pulse.presentation.PulseFeedState
import com.obdavex.chat.feature.pulse.presentation.errorMessageRes
import app.pulse.FollowedLive
import app.pulse.PulsePost
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Shows the empty-feed illustration and text: the Following tab gets a title plus a hint, and
 * every other feed type gets one grey line of text.
 */
@Composable
private fun PulseEmptyContent(
    type: PulseFeedType,
) {
    Column(
        modifier = Modifier
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, accessibility services skip the illustration and read
        // only the text below it.
        Image(
            painter = painterResource(R.drawable.pulse_empty),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(15.dp))
        if (type == PulseFeedType.Following) {
            Text(
                text = stringResource(R.string.pulse_following_empty_title),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.pulse_following_empty_hint),
                color = Color(0xFF9CA3AF),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
        } else {
            Text(
                text = stringResource(R.string.pulse_feed_empty),
                color = Color(0xFF9CA3AF),
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
        }
    }
}

/**
 * Adds the empty-feed rows to a LazyColumn in a fixed order: the followed-lives row, a
 * followed-lives retry, a refresh error, then the empty message. Each row has a fixed string key,
 * so each one keeps its identity across recompositions as the optional rows come and go.
 */
internal fun LazyListScope.addEmptyFeedItems(
    type: PulseFeedType,
    followedLives: List<FollowedLive>,
    refreshError: PulseError?,
    followedLivesLoading: Boolean,
    followedLivesError: PulseError?,
    onFollowedLiveClick: ((FollowedLive) -> Unit)?,
    onRetryRefresh: () -> Unit,
    onRetryFollowedLives: () -> Unit,
) {
    if (type == PulseFeedType.Following && followedLives.isNotEmpty()) {
        item(key = "followed_lives") {
            followedLivesItem(followedLives, onFollowedLiveClick, Modifier.fillMaxWidth())
        }
    }
    // The retry row is hidden while followed lives are loading, so it disappears as soon as a
    // retry starts. When lives are already loaded and an error is also set, the row and the retry
    // both appear.
    if (type == PulseFeedType.Following && followedLivesError != null && !followedLivesLoading) {
        item(key = "followed_lives_error") {
            retryItem(onRetryFollowedLives)
        }
    }
    refreshError?.let {
        item(key = "refresh_error") {
            refreshErrorItem(it, onRetryRefresh)
        }
    }
    // Added unconditionally and last, so this list always has at least one item, even when error
    // rows are present.
    item(key = "empty") {
        emptyItem(type, followedLives)
    }
}

/**
 * Wraps addEmptyFeedItems in a LazyColumn, so the empty state is laid out as list items and
 * emptyItem can size itself against this list's height.
 */
@Composable
private fun PulseEmptyFeed(
    type: PulseFeedType,
    refreshError: PulseError?,
    onRetryRefresh: () -> Unit,
    followedLives: List<FollowedLive>,
    followedLivesLoading: Boolean,
    followedLivesError: PulseError?,
    onRetryFollowedLives: () -> Unit,
    onFollowedLiveClick: ((FollowedLive) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier) {
        addEmptyFeedItems(
            type = type,
            followedLives = followedLives,
            refreshError = refreshError,
            followedLivesLoading = followedLivesLoading,
            followedLivesError = followedLivesError,
            onFollowedLiveClick = onFollowedLiveClick,
            onRetryRefresh = onRetryRefresh,
            onRetryFollowedLives = onRetryFollowedLives,
        )
    }
}

/**
 * Builds the followed-lives row with the same FollowedLiveRow the post grid uses, so both layouts
 * show it identically.
 */
@Composable
private fun followedLivesItem(
    followedLives: List<FollowedLive>,
    onFollowedLiveClick: ((FollowedLive) -> Unit)?,
    modifier: Modifier,
) {
    FollowedLiveRow(
        lives = followedLives,
        onLiveClick = onFollowedLiveClick,
        modifier = modifier,
    )
}

@Composable
private fun retryItem(onRetry: () -> Unit) {
    PulseInlineError(
        text = stringResource(R.string.pulse_followed_lives_error),
        onRetry = onRetry,
    )
}

/**
 * The message comes from errorMessageRes, so its wording depends on which PulseError arrived.
 */
@Composable
private fun refreshErrorItem(
    error: PulseError,
    onRetry: () -> Unit,
) {
    PulseInlineError(
        text = stringResource(error.errorMessageRes()),
        onRetry = onRetry,
    )
}

/**
 * Centers the empty content in a box sized against the list's viewport. When the followed-lives
 * row sits above it, the box takes 0.75 of the parent height instead of all of it; for example, an
 * 800dp tall list gives a 600dp box.
 */
@Composable
private fun LazyItemScope.emptyItem(
    type: PulseFeedType,
    followedLives: List<FollowedLive>,
) {
    Box(
        modifier = Modifier
            .fillParentMaxHeight(
                if (type == PulseFeedType.Following && followedLives.isNotEmpty()) 0.75f else 1f,
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        PulseEmptyContent(type)
    }
}

/**
 * Chooses one of four layouts in priority order: skeleton, initial error, empty list, then the
 * post grid. Because the skeleton check comes first, an initialError only shows once
 * isInitialLoadingOrIncomplete is false. An empty items list with a refresh error still shows the
 * empty list, with the error as an inline row.
 */
@Composable
internal fun PulseFeed(
    type: PulseFeedType,
    state: PulseFeedState,
    followedLives: List<FollowedLive>,
    followedLivesLoading: Boolean,
    followedLivesError: PulseError?,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryInitial: () -> Unit,
    onRetryRefresh: () -> Unit,
    onRetryAppend: () -> Unit,
    onRetryFollowedLives: () -> Unit,
    onPostClick: ((PulsePost) -> Unit)?,
    onFollowedLiveClick: ((FollowedLive) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        when {
            state.isInitialLoadingOrIncomplete -> {
                PulseFeedSkeleton(modifier = Modifier.fillMaxSize())
            }
            state.initialError != null -> {
                PulseInitialError(
                    error = state.initialError,
                    onRetry = onRetryInitial,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Both the empty branch and the grid branch wrap their content in AppPullToRefresh, so
            // pulling down calls onRefresh in either case.
            state.items.isEmpty() -> {
                AppPullToRefresh(
                    isRefreshing = state.isRefreshing,
                    onRefresh = onRefresh,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    PulseEmptyFeed(
                        type = type,
                        refreshError = state.refreshError,
                        onRetryRefresh = onRetryRefresh,
                        followedLives = followedLives,
                        followedLivesLoading = followedLivesLoading,
                        followedLivesError = followedLivesError,
                        onRetryFollowedLives = onRetryFollowedLives,
                        onFollowedLiveClick = onFollowedLiveClick,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            else -> {
                AppPullToRefresh(
                    isRefreshing = state.isRefreshing,
                    onRefresh = onRefresh,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    PulsePostGrid(
                        type = type,
                        state = state,
                        followedLives = followedLives,
                        followedLivesError = followedLivesError,
                        onLoadMore = onLoadMore,
                        onRetryRefresh = onRetryRefresh,
                        onRetryAppend = onRetryAppend,
                        onRetryFollowedLives = onRetryFollowedLives,
                        onPostClick = onPostClick,
                        onFollowedLiveClick = onFollowedLiveClick,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}

/**
 * Placeholder grid that copies the real grid's two columns, padding and spacing, with user
 * scrolling turned off. The localized loading label doubles as its test tag, and one shimmer
 * ProgressState is created here and passed to every card.
 */
@Composable
private fun PulseFeedSkeleton(
    modifier: Modifier = Modifier,
) {
    val skeletonLabel = stringResource(R.string.pulse_feed_loading)
    val shimmerProgress = rememberSkeletonShimmer()
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier.semantics { testTag = skeletonLabel },
        contentPadding = PaddingValues(
            start = 4.dp,
            top = 0.dp,
            end = 4.dp,
            bottom = 16.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        userScrollEnabled = false,
    ) {
        // The count is a constant eight and the keys are index based, so the placeholder cards
        // never reorder.
        items(count = 8, key = { index -> "pulse_skeleton_$index" }) { index ->
            PulsePostSkeletonCard(imageIndex = index, progress = shimmerProgress)
        }
    }
}

/**
 * Centers the error message and a retry button in a padded column; in PulseFeed the button calls
 * onRetryInitial.
 */
@Composable
private fun PulseInitialError(
    error: PulseError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(error.errorMessageRes()),
            textAlign = TextAlign.Center,
        )
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.pulse_retry))
        }
    }
}

/**
 * A full-width row holding a message and a retry button. Both the empty list and the grid use it
 * for followed-lives errors and refresh errors.
 */
@Composable
private fun PulseInlineError(
    text: String,
    onRetry: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = Color(0xFF6B7280),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f, fill = false),
        )
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.pulse_retry))
        }
    }
}

/**
 * Two-column staggered grid of posts with optional full-width header rows and a footer, plus a
 * scroll watcher that asks for the next page.
 */
@Composable
private fun PulsePostGrid(
    type: PulseFeedType,
    state: PulseFeedState,
    followedLives: List<FollowedLive>,
    followedLivesError: PulseError?,
    onLoadMore: () -> Unit,
    onRetryRefresh: () -> Unit,
    onRetryAppend: () -> Unit,
    onRetryFollowedLives: () -> Unit,
    onPostClick: ((PulsePost) -> Unit)?,
    onFollowedLiveClick: ((FollowedLive) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val gridState = rememberLazyStaggeredGridState()
    // The effect below is keyed only on gridState, so it is not restarted when a new onLoadMore
    // arrives; reading the lambda through this updated state makes the collector call the latest
    // one.
    val currentOnLoadMore by rememberUpdatedState(newValue = onLoadMore)

    LaunchedEffect(gridState) {
        // Track the last visible item, the total count and whether the grid has been scrolled.
        snapshotFlow {
            val layoutInfo = gridState.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            val totalCount = layoutInfo.totalItemsCount
            // True once the grid has moved off its very top. When the grid rests on the first item
            // with zero offset the flag is false, so a short list that fits on screen never
            // requests more by itself.
            val isScrollingDown = gridState.firstVisibleItemIndex > 0 ||
                gridState.firstVisibleItemScrollOffset > 0
            Triple(lastVisibleIndex, totalCount, isScrollingDown)
        }.distinctUntilChanged().collect { (lastVisibleIndex, totalCount, isScrollingDown) ->
            val nearBottom = lastVisibleIndex >= totalCount - 4
            // nearBottom means the last visible index is within four of the total count, and that
            // count includes header rows and the footer. For example, 20 posts plus the footer
            // give 21 items, so a last index of 17 or higher qualifies. An empty layout reports -1
            // and never calls. distinctUntilChanged emits only when the triple changes, but each
            // new last index or count near the bottom calls onLoadMore again; isAppending and
            // canAppend are not consulted here.
            if (
                lastVisibleIndex >= 0 &&
                isScrollingDown &&
                nearBottom
            ) {
                currentOnLoadMore()
            }
        }
    }

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        state = gridState,
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 4.dp,
            top = 0.dp,
            end = 4.dp,
            bottom = 16.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Header rows span both columns through FullLine and use fixed keys. The two error rows
        // share the inline_error content type, so the grid can reuse one row's composition for the
        // other.
        if (type == PulseFeedType.Following && followedLives.isNotEmpty()) {
            item(key = "followed_lives", contentType = "followed_lives", span = StaggeredGridItemSpan.FullLine) {
                FollowedLiveRow(
                    lives = followedLives,
                    onLiveClick = onFollowedLiveClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        if (type == PulseFeedType.Following && followedLivesError != null) {
            item(key = "followed_lives_error", contentType = "inline_error", span = StaggeredGridItemSpan.FullLine) {
                PulseInlineError(
                    text = stringResource(R.string.pulse_followed_lives_error),
                    onRetry = onRetryFollowedLives,
                )
            }
        }

        state.refreshError?.let { refreshError ->
            item(key = "refresh_error", contentType = "inline_error", span = StaggeredGridItemSpan.FullLine) {
                PulseInlineError(
                    text = stringResource(refreshError.errorMessageRes()),
                    onRetry = onRetryRefresh,
                )
            }
        }

        // Posts are keyed by postId, and lazy layouts require unique keys, so a duplicated postId
        // in state.items fails at layout time. A click does nothing when onPostClick is null.
        items(
            items = state.items,
            key = { it.postId },
        ) { post ->
            PulsePostCard(
                post = post,
                onClick = { onPostClick?.invoke(post) },
            )
        }

        // The footer is always the last item, so it is one of the items counted as near the
        // bottom. endOfData is the inverse of canAppend, and the footer grows from 60dp to 72dp
        // while an append error is shown.
        item(key = "feed_footer", contentType = "feed_footer", span = StaggeredGridItemSpan.FullLine) {
            val errorText = state.appendError?.let {
                stringResource(it.errorMessageRes())
            }
            LoadMoreFooter(
                loading = state.isAppending,
                error = errorText,
                endOfData = !state.canAppend,
                retryLabel = stringResource(R.string.pulse_retry),
                modifier = Modifier.height(
                    if (state.appendError == null) 60.dp else 72.dp,
                ),
                onRetry = onRetryAppend,
            )
        }
    }
}

/**
 * Placeholder post card. The image height cycles by index modulo 4 through 205, 160, 180 and
 * 225dp; for example, index 5 gives 160dp, so the two columns stagger. Below the image come two
 * text bars, the second at 72% width, then an avatar-and-name group with a trailing bar.
 */
@Composable
private fun PulsePostSkeletonCard(
    imageIndex: Int,
    progress: ProgressState,
) {
    val imageHeight = when (imageIndex % 4) {
        0 -> 205.dp
        1 -> 160.dp
        2 -> 180.dp
        else -> 225.dp
    }

    // Clipping to 6dp corners after the top padding rounds the image and the white text area
    // together as one card.
    Column(
        modifier = Modifier
            .padding(top = 5.dp)
            .clip(RoundedCornerShape(6.dp)),
    ) {
        SkeletonBlock(
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight),
            progress = progress,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(10.dp),
        ) {
            SkeletonBlock(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp),
                progress = progress,
                shape = RoundedCornerShape(3.dp),
            )
            Spacer(Modifier.height(8.dp))
            SkeletonBlock(
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .height(14.dp),
                progress = progress,
                shape = RoundedCornerShape(3.dp),
            )
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SkeletonBlock(
                        modifier = Modifier.size(20.dp),
                        progress = progress,
                        shape = CircleShape,
                    )
                    Spacer(Modifier.width(5.dp))
                    SkeletonBlock(
                        modifier = Modifier
                            .width(58.dp)
                            .height(10.dp),
                        progress = progress,
                        shape = RoundedCornerShape(3.dp),
                    )
                }
                SkeletonBlock(
                    modifier = Modifier
                        .width(42.dp)
                        .height(10.dp),
                    progress = progress,
                    shape = RoundedCornerShape(3.dp),
                )
            }
        }
    }
}

/**
 * One shimmer shape driven by the given progress. The shape defaults to 6dp rounded corners; the
 * cards pass 3dp corners for text bars and CircleShape for the avatar.
 */
@Composable
private fun SkeletonBlock(
    modifier: Modifier,
    progress: ProgressState,
    shape: Shape = RoundedCornerShape(6.dp),
) {
    Box(
        modifier = modifier.skeletonShimmer(
            shimmer = progress,
            shape = shape,
        ),
    )
}
