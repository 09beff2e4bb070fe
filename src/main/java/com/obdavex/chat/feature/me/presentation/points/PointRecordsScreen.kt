/*
 * Renders a paginated list of point records in Compose, driven only by a PointRecordsUiState and
 * the callbacks passed in. PointRecordsScreen picks one of three bodies: a loading indicator, a
 * full-screen error with retry, or a LazyColumn of header, an empty placeholder or record rows,
 * and a footer. A LaunchedEffect watches the scroll position and calls onLoadMore when the last
 * visible item nears the end of the list, unless the state flags block it. Apart from the list
 * scroll state, the screen keeps no state; every loading decision goes back to the caller through
 * the callbacks.
 */
package com.obdavex.chat.feature.me.presentation.points

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.LoadingContent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import app.me.wallet.PointRecord

/**
 * How many items from the end of the list the last visible index may be before loading more.
 * totalItemsCount includes the header and footer, so with 20 rows there are 22 items and loading
 * starts once index 19 (the second-to-last row) is visible.
 */
private const val LoadMoreThreshold = 3

/**
 * Shared by the header underline bar, the initial retry button and the append retry text.
 */
private val AccentColor = Color(0xFFEE9F1F)
private val SecondaryTextColor = Color(0xFFAAAAAA)
/**
 * Chosen only by record.hasPlusSign in PointRecordRow, not by the sign of the quantity.
 */
private val PositiveColor = Color(0xFF22C55E)
private val NegativeColor = Color(0xFFEF4444)

/**
 * Always the first list item, at index 0: a title fixed at 50dp tall, then a 40x6dp accent bar
 * aligned to the start edge.
 */
@Composable
private fun RecordsHeader() {
    Column(
        modifier = Modifier
        .fillMaxWidth()
        .padding(top = 12.dp, bottom = 12.dp),
    ) {
        Text(
            text = stringResource(R.string.app_pages_me_points_record_title),
            modifier = Modifier
            .height(50.dp),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )

        Box(
            modifier = Modifier
            .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                .size(width = 40.dp, height = 6.dp)
                .background(
                    color = AccentColor,
                ),
            )
        }
    }
}

/**
 * One row at a fixed 70dp height. The weighted left column is measured after the delta text, so a
 * long title takes less room and the delta keeps its full width.
 */
@Composable
private fun PointRecordRow(
    record: PointRecord,
) {
    Row(
        modifier = Modifier
        .fillMaxWidth()
        .height(70.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = record.title,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = record.createdAt,
                modifier = Modifier.padding(top = 3.dp),
                color = SecondaryTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // The quantity is placed into the formatted delta string resource. Its color comes from
        // hasPlusSign alone.
        Text(
            text = stringResource(
                R.string.app_pages_me_points_record_delta,
                record.quantity,
            ),
            modifier = Modifier.padding(start = 12.dp),
            color = if (record.hasPlusSign) PositiveColor else NegativeColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Placeholder shown inside the list, below the header, when there are no records. It is not shown
 * in place of the list.
 */
@Composable
private fun PointRecordsEmpty() {
    Column(
        modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 25.dp, vertical = 50.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_common_empty),
            contentDescription = null,
            modifier = Modifier
            .width(140.dp),
        )
        Text(
            text = stringResource(R.string.app_pages_me_points_record_empty),
            modifier = Modifier.padding(top = 10.dp),
            color = Color.Gray,
            fontSize = 12.sp,
        )
    }
}

/**
 * Maps an error to the text for the full-screen error view. The when has no else branch, so a new
 * error kind will not compile until it is mapped here.
 */
@Composable
private fun message(error: PointRecordsError): String =
    when (error) {
        PointRecordsError.Network -> stringResource(R.string.app_pages_me_points_record_error_network)
        PointRecordsError.Timeout -> stringResource(R.string.app_pages_me_points_record_error_timeout)
        // A blank server message falls back to the generic text
        is PointRecordsError.Server -> error.message?.takeUnless { it.isBlank() }
            ?: stringResource(R.string.app_pages_me_points_record_error_server)
        // Reuses the generic server text, so this case and a Server error with no message look the
        // same.
        PointRecordsError.InvalidResponse -> stringResource(R.string.app_pages_me_points_record_error_server)
        PointRecordsError.Unknown -> stringResource(R.string.app_pages_me_points_record_error_unknown)
    }

/**
 * Fills the padded screen area with a centered icon, message and retry button. Only the
 * initial-load error path uses it.
 */
@Composable
private fun PointRecordsInitialError(
    error: PointRecordsError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
        .fillMaxSize()
        .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_common_error),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
        )
        Text(
            text = message(error),
            modifier = Modifier.padding(top = 16.dp),
            color = Color(0xFF666666),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        TextButton(
            onClick = onRetry,
        ) {
            Text(
                text = stringResource(R.string.app_pages_me_points_record_retry),
                color = AccentColor,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * Stateless screen: it renders whatever state it is given and reports back through the callbacks.
 * onLoadMore is called from the scroll effect; the other callbacks come from taps on back, the
 * initial retry button and the append retry text.
 */
@Composable
internal fun PointRecordsScreen(
    state: PointRecordsUiState,
    onBack: () -> Unit,
    onRetryInitial: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryAppend: () -> Unit,
) {
    // Remembered across recompositions and shared between the load-more effect and the LazyColumn.
    val listState = rememberLazyListState()

    // The effect restarts when any of these values changes, so the snapshotFlow lambda reads the
    // current state. Restarting also resets distinctUntilChanged. If an append adds rows and the
    // user is still near the end, the first value is true again and onLoadMore fires once more.
    LaunchedEffect(
        listState,
        state.items.size,
        state.canAppend,
        state.isAppending,
        state.appendFailed,
    ) {
        // Re-evaluated whenever the layoutInfo it reads changes, such as on scroll, so the
        // condition follows the visible range.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            // Is -1 when nothing is laid out yet. Loading then depends on the other checks, and
            // the isNotEmpty check stops an empty list from loading.
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // Does not load when there are no rows, when no more pages can be appended, while an
            // append is running, or after an append failed. After a failure, the user has to tap
            // retry.
            val shouldLoadMore =
            state.items.isNotEmpty() &&
            state.canAppend &&
            !state.isAppending &&
            !state.appendFailed &&
            lastVisibleIndex >= layoutInfo.totalItemsCount - LoadMoreThreshold
            shouldLoadMore
        }
        .distinctUntilChanged()
        .filter { shouldLoadMore -> shouldLoadMore }
        .collect {
            onLoadMore()
        }
    }

    Scaffold(
        containerColor = Color.White,
        topBar = {
            AppTopBar(
                title = stringResource(R.string.app_pages_me_points_record_toolbar_title),
                onBackClick = onBack,
            )
        },
    ) { innerPadding ->
        when {
            // Checked first, so a loading state takes priority over any initialError that is still
            // set.
            state.isInitialLoading -> {
                LoadingContent(
                    message = stringResource(R.string.app_pages_me_points_record_loading),
                    modifier = Modifier.padding(innerPadding).fillMaxSize().wrapContentSize(),
                )
            }

            // An error replaces the whole list. Append failures use appendFailed and keep the
            // loaded rows visible.
            state.initialError != null -> {
                PointRecordsInitialError(
                    error = state.initialError,
                    onRetry = onRetryInitial,
                    modifier = Modifier.padding(innerPadding),
                )
            }

            else -> {
                LazyColumn(
                    modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 15.dp),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 16.dp),
                ) {
                    // The header is always at index 0, which is why the threshold math counts it
                    // with the footer.
                    item(key = "header") {
                        RecordsHeader()
                    }

                    // Only added when there are no rows. Then the header, empty and footer items
                    // make three in total.
                    if (state.items.isEmpty()) {
                        item(key = "empty") {
                            PointRecordsEmpty()
                        }
                    }

                    // The key joins the index with the record fields. Including the index keeps
                    // the keys unique when two records have the same createdAt, title and
                    // quantity. A row's key changes if rows before it are inserted or removed.
                    items(
                        count = state.items.size,
                        key = { index ->
                            val record = state.items[index]
                            buildString {
                                append(index)
                                append('|')
                                append(record.createdAt)
                                append('|')
                                append(record.title)
                                append('|')
                                append(record.quantity)
                            }
                        },
                    ) { index ->
                        PointRecordRow(
                            record = state.items[index],
                        )
                    }

                    // Always present, even when it shows nothing, so it counts in totalItemsCount.
                    // isAppending is checked before appendFailed, so the spinner wins if both are
                    // set.
                    item(key = "footer") {
                        when {
                            state.isAppending -> {
                                Box(
                                    modifier = Modifier
                                    .fillMaxWidth()
                                    .height(52.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(22.dp),
                                        strokeWidth = 2.dp,
                                    )
                                }
                            }

                            state.appendFailed -> {
                                Box(
                                    modifier = Modifier
                                    .fillMaxWidth()
                                    .height(52.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Tapping calls onRetryAppend. Automatic loading stays off
                                    // until the caller clears appendFailed.
                                    Text(
                                        text = stringResource(R.string.app_pages_me_points_record_append_retry),
                                        modifier = Modifier
                                        .clickable(onClick = onRetryAppend)
                                        .padding(10.dp),
                                        color = AccentColor,
                                    )
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
