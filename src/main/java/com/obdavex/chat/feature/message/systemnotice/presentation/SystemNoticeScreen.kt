/*
 * Shows the system notices in the state's order, oldest at the top, under a top bar. A spinner
 * appears during the first load, and another sits at the top of the list while an older page
 * loads. Scrolling back to the first item asks for the older page. Each notice's content is
 * rendered as HTML in a classic TextView hosted inside Compose, with its images requested through
 * coil.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import android.text.Html
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import notice.NoticeEntry

/** The notices, oldest at the top; scrolling to the top asks for the older page. */
@Composable
internal fun SystemNoticeScreen(
    state: SystemNoticeUiState,
    onBack: () -> Unit,
    onLoadOlder: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Runs whenever the number of notices changes, and jumps to the newest one only while there
    // are at most SCROLL_TO_END_LIMIT of them: with 8 notices it scrolls to index 7, while with 25
    // it leaves the position alone.
    LaunchedEffect(state.notices.size) {
        if (state.notices.isNotEmpty() && state.notices.size <= SCROLL_TO_END_LIMIT) {
            listState.scrollToItem(state.notices.lastIndex)
        }
    }
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the index changes, so onLoadOlder fires each time the top
        // is reached again rather than on every frame spent there. It also fires as soon as this
        // starts, because a new list begins at index 0.
        snapshotFlow { listState.firstVisibleItemIndex }.collect { if (it == 0) onLoadOlder() }
    }
    Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        AppTopBar(title = stringResource(R.string.officialLabel), onBackClick = onBack)
        if (state.isInitialLoading) {
            CircularProgressIndicator(Modifier.padding(24.dp).align(Alignment.CenterHorizontally))
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            if (state.isLoadingOlder) {
                // While this spinner shows, it is item 0, and every notice moves down one index.
                item { CircularProgressIndicator(Modifier.padding(12.dp)) }
            }
            itemsIndexed(state.notices, key = { _, notice -> notice.id }) { _, notice ->
                SystemNoticeItem(notice)
            }
        }
    }
}

@Composable
internal fun SystemNoticeItem(notice: NoticeEntry) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // A time that parses as a Long is taken as epoch milliseconds and formatted; any other
        // text is shown exactly as received.
        Text(
            text = notice.time.toLongOrNull()?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it)) }
                ?: notice.time,
            color = Color(0xFF999999),
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        // factory builds the TextView once. update parses the HTML again, and queues new image
        // requests, each time it runs with the current notice.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(12.dp),
            factory = { context -> TextView(context).apply { textSize = 14f } },
            update = { view ->
                // Images in the HTML load through coil and are drawn once they arrive.
                view.text = Html.fromHtml(notice.content, Html.FROM_HTML_MODE_COMPACT, { source ->
                    DeferredImageDrawable().also { target ->
                        SingletonImageLoader.get(view.context).enqueue(
                            ImageRequest.Builder(view.context).data(source).target(NoticeHtmlImageListener(view, target)).build(),
                        )
                    }
                }, null)
            },
        )
    }
}

private const val SCROLL_TO_END_LIMIT = 10
